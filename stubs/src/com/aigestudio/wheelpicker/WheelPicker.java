// Stand-in for aigestudio's WheelPicker (not served here): a vertical wheel of text items; dragging it scrolls the
// items and lets go on the nearest one, which is the selected item drawn in the middle between indicator lines.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {
    private static final int VISIBLE_ITEMS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<?> data = new ArrayList<>();
    private boolean indicator;
    private int selectedTextColor = Color.BLACK;
    private int position;
    private float scrollOffset, lastY;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // The text size is fixed at 18sp and no XML attributes are read here, whereas the library
        // takes its item text size, data and other settings from styled attributes.
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List<?> data) {
        this.data = data;
        setSelectedItemPosition(Math.min(position, Math.max(data.size() - 1, 0)));
    }

    public void setIndicator(boolean hasIndicator) {
        indicator = hasIndicator;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        selectedTextColor = color;
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        this.position = position;
        scrollOffset = 0;
        invalidate();
    }

    public int getCurrentItemPosition() {
        return position;
    }

    private float itemHeight() {
        return paint.getFontSpacing() * 1.6f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (paint.getTextSize() * 3), widthMeasureSpec),
                resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float h = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                // whole items scrolled past move the selection; dragging down shows earlier items
                while (scrollOffset > h / 2 && position > 0) {
                    position--;
                    scrollOffset -= h;
                }
                while (scrollOffset < -h / 2 && position < data.size() - 1) {
                    position++;
                    scrollOffset += h;
                }
                scrollOffset = Math.max(-h / 2, Math.min(h / 2, scrollOffset));
                invalidate();
                return true;
            // Letting go snaps to the current item at once here, with no fling and no
            // item-selected callback, which the library gives through its OnItemSelectedListener.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollOffset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight(), cy = getHeight() / 2f, cx = getWidth() / 2f;
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = position + i;
            if (index < 0 || index >= data.size()) continue;
            float y = cy + i * h + scrollOffset;
            paint.setColor(i == 0 ? selectedTextColor : Color.GRAY);
            paint.setAlpha(i == 0 ? 255 : Math.max(40, 200 - 60 * Math.abs(i)));
            canvas.drawText(String.valueOf(data.get(index)), cx, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        if (indicator) {
            paint.setColor(Color.LTGRAY);
            canvas.drawLine(0, cy - h / 2, getWidth(), cy - h / 2, paint);
            canvas.drawLine(0, cy + h / 2, getWidth(), cy + h / 2, paint);
        }
    }
}
