// Stand-in for MPAndroidChart's LineChart (not served here): a plain View that draws the given line data sets
// on a Canvas, with grid, axis labels through their formatters, legend, description and the X/Y grow animations.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private float extraLeft, extraRight, extraBottom;
    private boolean doubleTapToZoom = true;
    private float phaseX = 1f, phaseY = 1f;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void setExtraLeftOffset(float dp) {
        extraLeft = dp;
    }

    public void setExtraRightOffset(float dp) {
        extraRight = dp;
    }

    public void setExtraBottomOffset(float dp) {
        extraBottom = dp;
    }

    /** The chart has no zoom; the setting is kept. */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public void animateX(int millis) {
        animate(millis, true);
    }

    public void animateY(int millis) {
        animate(millis, false);
    }

    private void animate(int millis, boolean x) {
        // The ValueAnimator keeps its default accelerate-decelerate interpolator, while
        // MPAndroidChart's animateX and animateY without an easing argument run linearly.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(millis);
        animator.addUpdateListener(a -> {
            if (x) phaseX = (float) a.getAnimatedValue();
            else phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    private void textPaint(ComponentBase c, int color) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(c.getTypeface());
        paint.setTextSize(dp(c.getTextSize()));
        paint.setColor(color);
    }

    private float widestLabel(AxisBase axis, float[] values) {
        if (!axis.isDrawLabelsEnabled()) return 0;
        textPaint(axis, axis.getTextColor());
        float w = 0;
        for (float v : values) w = Math.max(w, paint.measureText(axis.getFormattedLabel(v)));
        return w + dp(5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data set, this stub draws nothing at all, where MPAndroidChart draws its no-data
        // text instead.
        if (data == null || data.getDataSets().isEmpty()) return;
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets())
            for (Entry e : set.getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        if (xMin > xMax) return;
        if (axisLeft.getAxisMinimum() != null) yMin = axisLeft.getAxisMinimum();
        // Only the top of the Y range is padded here, by 10% of the span (0..50 becomes 0..55).
        // MPAndroidChart also pads the bottom by 10% unless an axis minimum is set.
        yMax = yMax > yMin ? yMax + (yMax - yMin) * 0.1f : yMin + 1;
        if (xMax == xMin) xMax = xMin + 1;
        float[] xLabels = xAxis.labelValues(xMin, xMax);
        float[] yLabels = axisLeft.labelValues(yMin, yMax);

        textPaint(xAxis, 0);
        float xLabelHeight = xAxis.isDrawLabelsEnabled() ? paint.getFontSpacing() * (1 + Math.abs((float) Math.sin(Math.toRadians(xAxis.getLabelRotationAngle()))) * 2) : 0;
        textPaint(legend, 0);
        float legendHeight = paint.getFontSpacing() + dp(legend.getYOffset());
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        RectF c = new RectF(
                dp(extraLeft) + widestLabel(axisLeft, yLabels) + dp(5),
                dp(10) + (xBottom ? 0 : xLabelHeight),
                getWidth() - dp(extraRight) - widestLabel(axisRight, yLabels) - dp(5),
                getHeight() - Math.max(dp(5), dp(extraBottom) + dp(15)) - legendHeight - (xBottom ? xLabelHeight : 0));
        if (c.width() <= 0 || c.height() <= 0) return;
        float sx = c.width() / (xMax - xMin), sy = c.height() / (yMax - yMin);

        paint.setStrokeWidth(dp(0.7f));
        paint.setStyle(Paint.Style.STROKE);
        if (xAxis.isDrawGridLinesEnabled()) {
            paint.setColor(xAxis.getGridColor());
            for (float v : xLabels) canvas.drawLine(c.left + (v - xMin) * sx, c.top, c.left + (v - xMin) * sx, c.bottom, paint);
        }
        if (axisLeft.isDrawGridLinesEnabled()) {
            paint.setColor(axisLeft.getGridColor());
            for (float v : yLabels) canvas.drawLine(c.left, c.bottom - (v - yMin) * sy, c.right, c.bottom - (v - yMin) * sy, paint);
        }
        paint.setColor(0xFF000000);
        if (xAxis.isDrawAxisLineEnabled()) canvas.drawLine(c.left, xBottom ? c.bottom : c.top, c.right, xBottom ? c.bottom : c.top, paint);
        if (axisLeft.isDrawAxisLineEnabled()) canvas.drawLine(c.left, c.top, c.left, c.bottom, paint);
        if (axisRight.isDrawAxisLineEnabled()) canvas.drawLine(c.right, c.top, c.right, c.bottom, paint);

        if (xAxis.isDrawLabelsEnabled()) {
            textPaint(xAxis, xAxis.getTextColor());
            paint.setTextAlign(Paint.Align.CENTER);
            for (float v : xLabels) {
                float x = c.left + (v - xMin) * sx, y = xBottom ? c.bottom + paint.getFontSpacing() : c.top - dp(4);
                canvas.save();
                canvas.rotate(xAxis.getLabelRotationAngle(), x, y);
                canvas.drawText(xAxis.getFormattedLabel(v), x, y, paint);
                canvas.restore();
            }
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!axis.isDrawLabelsEnabled()) continue;
            textPaint(axis, axis.getTextColor());
            paint.setTextAlign(axis == axisLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
            for (float v : yLabels)
                canvas.drawText(axis.getFormattedLabel(v), axis == axisLeft ? c.left - dp(5) : c.right + dp(5), c.bottom - (v - yMin) * sy + paint.getTextSize() / 3, paint);
        }

        for (ILineDataSet set : data.getDataSets()) {
            int count = (int) Math.ceil(set.getEntries().size() * phaseX);
            Path path = new Path();
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntries().get(i);
                float x = c.left + (e.getX() - xMin) * sx, y = c.bottom - (e.getY() - yMin) * phaseY * sy;
                if (i == 0) path.moveTo(x, y);
                else path.lineTo(x, y);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntries().get(i);
                float x = c.left + (e.getX() - xMin) * sx, y = c.bottom - (e.getY() - yMin) * phaseY * sy;
                paint.setStyle(Paint.Style.FILL);
                if (set.isDrawCirclesEnabled()) {
                    paint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, dp(set.getCircleRadius()), paint);
                }
                if (set.isDrawValuesEnabled()) {
                    paint.setColor(data.getValueTextColor());
                    paint.setTextSize(dp(9));
                    canvas.drawText(e.getY() == (long) e.getY() ? String.valueOf((long) e.getY()) : String.valueOf(e.getY()), x, y - dp(6), paint);
                }
            }
        }

        textPaint(legend, legend.getTextColor());
        paint.setTextAlign(Paint.Align.LEFT);
        float lx = c.left, ly = getHeight() - dp(legend.getYOffset());
        for (ILineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            float box = paint.getTextSize() * 0.8f;
            canvas.drawRect(lx, ly - box, lx + box, ly, paint);
            paint.setColor(legend.getTextColor());
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, lx + box + dp(4), ly, paint);
            lx += box + dp(16) + paint.measureText(label);
        }
        if (description.getText() != null && !description.getText().isEmpty()) {
            textPaint(description, description.getTextColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), c.right, ly, paint);
        }
    }
}
