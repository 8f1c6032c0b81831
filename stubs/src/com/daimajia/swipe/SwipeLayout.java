// Stand-in for daimajia AndroidSwipeLayout's SwipeLayout (not served here): a FrameLayout whose last child (the
// surface) slides sideways under the finger to show the children behind it; the side is the bottom child's
// layout_gravity (start/left or, by default, end/right).
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {
    private final List<SimpleSwipeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private boolean swipeEnabled = true;
    private boolean rightSwipeEnabled = true;
    private float downX, downTranslation;
    private boolean dragging;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public View getSurfaceView() {
        return getChildAt(getChildCount() - 1);
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public void setRightSwipeEnabled(boolean enabled) {
        rightSwipeEnabled = enabled;
    }

    /**
     * Listeners here only ever get onStartOpen and onClose, while the library's SwipeListener is
     * also told of open, start-close, update and hand-release events.
     */
    public void addSwipeListener(SimpleSwipeListener listener) {
        listeners.add(listener);
    }

    /** The surface offset that shows the bottom view: negative when it sits at the right. */
    private float openOffset() {
        if (getChildCount() < 2) return 0;
        View bottom = getChildAt(0);
        int gravity = Gravity.getAbsoluteGravity(((LayoutParams) bottom.getLayoutParams()).gravity, getLayoutDirection());
        return (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT ? bottom.getWidth() : -bottom.getWidth();
    }

    private boolean canDrag() {
        return swipeEnabled && (openOffset() > 0 || (openOffset() < 0 && rightSwipeEnabled));
    }

    public void open(boolean smooth) {
        moveTo(openOffset(), smooth);
    }

    private void moveTo(float offset, boolean smooth) {
        View surface = getSurfaceView();
        if (surface == null) return;
        float from = surface.getTranslationX();
        if (from == 0 && offset != 0)
            for (SimpleSwipeListener l : new ArrayList<>(listeners)) l.onStartOpen(this);
        Runnable closed = () -> {
            if (offset == 0 && from != 0)
                for (SimpleSwipeListener l : new ArrayList<>(listeners)) l.onClose(this);
        };
        if (smooth) surface.animate().translationX(offset).setDuration(200).withEndAction(closed).start();
        else {
            surface.setTranslationX(offset);
            closed.run();
        }
    }

    private boolean track(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downTranslation = getSurfaceView().getTranslationX();
            dragging = false;
        } else if (!dragging && ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canDrag() && track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canDrag()) return super.onTouchEvent(ev);
        track(ev);
        float open = openOffset();
        float t = Math.max(Math.min(downTranslation + ev.getX() - downX, Math.max(open, 0)), Math.min(open, 0));
        if (dragging && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (getSurfaceView().getTranslationX() == 0 && t != 0)
                for (SimpleSwipeListener l : new ArrayList<>(listeners)) l.onStartOpen(this);
            getSurfaceView().setTranslationX(t);
        } else if (dragging && (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
            dragging = false;
            moveTo(Math.abs(t) > Math.abs(open) / 2 ? open : 0, true);
        }
        return true;
    }
}
