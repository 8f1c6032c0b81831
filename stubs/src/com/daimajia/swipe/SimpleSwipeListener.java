// Stand-in for daimajia AndroidSwipeLayout's SimpleSwipeListener (not served here): told when a SwipeLayout starts
// to open and when it has closed.
package com.daimajia.swipe;

public class SimpleSwipeListener {
    public void onStartOpen(SwipeLayout layout) {
    }

    public void onClose(SwipeLayout layout) {
    }
}
