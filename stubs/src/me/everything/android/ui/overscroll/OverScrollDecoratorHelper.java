// Stand-in for everything.me's overscroll-decor (not served here): a RecyclerView dragged past its end follows
// the finger by a part of the drag and springs back when let go.
package me.everything.android.ui.overscroll;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Unlike the library, setUpOverScroll here returns nothing rather than the IOverScrollDecor it
 * attaches, and there is no horizontal constant, so any orientation other than
 * ORIENTATION_VERTICAL is taken as horizontal.
 */
public class OverScrollDecoratorHelper {
    public static final int ORIENTATION_VERTICAL = 0;

    public static void setUpOverScroll(RecyclerView view, int orientation) {
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        view.setOnTouchListener(new Bounce(view, orientation == ORIENTATION_VERTICAL));
    }

    private static final class Bounce implements View.OnTouchListener {
        private final RecyclerView view;
        private final boolean vertical;
        private float last;
        /** The drag direction while past an end (1 or -1), 0 while scrolling normally. */
        private int over;
        private float start;

        Bounce(RecyclerView view, boolean vertical) {
            this.view = view;
            this.vertical = vertical;
        }

        private void offset(float value) {
            if (vertical) view.setTranslationY(value);
            else view.setTranslationX(value);
        }

        @Override
        public boolean onTouch(View v, MotionEvent e) {
            float pos = vertical ? e.getRawY() : e.getRawX();
            if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
                int dir = (int) Math.signum(pos - last);
                if (over == 0 && dir != 0 && !(vertical ? view.canScrollVertically(-dir) : view.canScrollHorizontally(-dir))) {
                    over = dir;
                    start = last;
                }
                last = pos;
                if (over != 0) {
                    float drag = pos - start;
                    if (Math.signum(drag) != over) {
                        over = 0;
                        offset(0);
                        return false;
                    }
                    offset(drag / 3);
                    return true;
                }
                return false;
            }
            if ((e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) && over != 0)
                view.animate().translationX(0).translationY(0).setDuration(200).start();
            if (e.getActionMasked() != MotionEvent.ACTION_MOVE) over = 0;
            last = pos;
            return false;
        }
    }
}
