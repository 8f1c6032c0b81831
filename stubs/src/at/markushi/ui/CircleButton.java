// Stand-in for at.markushi's CircleButton (not served here): an image button drawn on a filled circle of its colour
// (app:cb_color or setColor), darker while pressed.
package at.markushi.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.prirevo.dakhlokharj.R;

public class CircleButton extends AppCompatImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = Color.BLACK;

    public CircleButton(Context context) {
        this(context, null);
    }

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setScaleType(ScaleType.CENTER_INSIDE);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleButton);
        // Only app:cb_color is read here; the library's cb_pressedRingWidth attribute and its
        // animated pressed ring have no counterpart in this stub.
        setColor(a.getColor(R.styleable.CircleButton_cb_color, color));
        a.recycle();
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        if (isPressed()) hsv[2] *= 0.8f;
        paint.setColor(Color.HSVToColor(Color.alpha(color), hsv));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
        super.onDraw(canvas);
    }
}
