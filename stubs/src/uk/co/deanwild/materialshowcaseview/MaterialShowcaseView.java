// Stand-in for deanwild's MaterialShowcaseView (not served here): a mask over the whole window with a hole round the
// target view and a text under (or over) it; a touch dismisses it. With singleUse(id) it shows once: the shown ids
// are kept in SharedPreferences.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Unlike the library's view, this one carries only a content text, with no title, dismiss or skip
 * button, and it appears and disappears at once, with no fade animation.
 */
public class MaterialShowcaseView extends FrameLayout {
    private static final String PREFS = "material_showcaseview_prefs";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextView content;
    private int maskColour = Color.argb(220, 0, 0, 0);
    private boolean rectangle;
    private boolean overNavigationBar;
    private boolean dismissOnTouch;
    private String singleUseId;
    private View target;
    private IShowcaseListener listener;

    private MaterialShowcaseView(Context context) {
        super(context);
        setWillNotDraw(false);
        content = new TextView(context);
        content.setTextColor(Color.WHITE);
        content.setTextSize(16);
        content.setGravity(Gravity.CENTER);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean hasFired() {
        return singleUseId != null && prefs().getBoolean(singleUseId, false);
    }

    public boolean show(Activity activity) {
        if (hasFired()) return false;
        if (singleUseId != null) prefs().edit().putBoolean(singleUseId, true).apply();
        ViewGroup host = overNavigationBar ? (ViewGroup) activity.getWindow().getDecorView()
                : activity.findViewById(android.R.id.content);
        host.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The listener is told synchronously, right after the view is added; the library posts the
        // showing after its delay and tells the listener only when the fade-in is done.
        if (listener != null) listener.onShowcaseDisplayed(this);
        return true;
    }

    private void dismiss() {
        // The view is removed at once and the listener told straight after, where the library
        // first fades the view out.
        if (getParent() == null) return;
        ((ViewGroup) getParent()).removeView(this);
        if (listener != null) listener.onShowcaseDismissed(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dismissOnTouch && event.getActionMasked() == MotionEvent.ACTION_UP) dismiss();
        return true;
    }

    /** The target's bounds in this view's coordinates, or null without a laid-out target. */
    private RectF targetBounds() {
        if (target == null || target.getWidth() == 0) return null;
        int[] me = new int[2], it = new int[2];
        getLocationInWindow(me);
        target.getLocationInWindow(it);
        float l = it[0] - me[0], t = it[1] - me[1];
        return new RectF(l, t, l + target.getWidth(), t + target.getHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        RectF hole = targetBounds();
        // the text goes below the hole, or above it when the hole is in the lower half
        float y = hole == null ? getHeight() / 2f : hole.centerY() < getHeight() / 2f ? hole.bottom : hole.top - content.getHeight();
        content.setY(Math.max(0, y));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path mask = new Path();
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        RectF hole = targetBounds();
        if (hole != null) {
            if (rectangle) mask.addRect(hole, Path.Direction.CW);
            else mask.addCircle(hole.centerX(), hole.centerY(), Math.max(hole.width(), hole.height()) / 2f, Path.Direction.CW);
        }
        paint.setColor(maskColour);
        canvas.drawPath(mask, paint);
    }

    public static class Builder {
        private final MaterialShowcaseView view;

        public Builder(Activity activity) {
            view = new MaterialShowcaseView(activity);
        }

        public Builder setMaskColour(int colour) {
            view.maskColour = colour;
            return this;
        }

        public Builder withRectangleShape() {
            view.rectangle = true;
            return this;
        }

        public Builder renderOverNavigationBar() {
            view.overNavigationBar = true;
            return this;
        }

        public Builder setListener(IShowcaseListener listener) {
            view.listener = listener;
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            view.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder singleUse(String id) {
            view.singleUseId = id;
            return this;
        }

        public Builder setTarget(View target) {
            view.target = target;
            return this;
        }

        public Builder setContentText(String text) {
            view.content.setText(text);
            return this;
        }

        public MaterialShowcaseView build() {
            return view;
        }
    }
}
