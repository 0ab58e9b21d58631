// Stand-in for com.daimajia.swipe:library's SwipeLayout (not served): the top child slides sideways to show the drag view behind it.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {
    public enum DragEdge { Left, Top, Right, Bottom }

    private boolean leftSwipeEnabled = true, rightSwipeEnabled = true;
    private View dragView;
    private float downX;
    private boolean dragging;

    public SwipeLayout(Context context) { super(context); }

    public SwipeLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setLeftSwipeEnabled(boolean enabled) { leftSwipeEnabled = enabled; }

    public void setRightSwipeEnabled(boolean enabled) { rightSwipeEnabled = enabled; }

    /** The view behind the surface that a swipe uncovers (this stand-in ignores the edge). */
    public void addDrag(DragEdge edge, View child) {
        dragView = child;
    }

    private View surface() { return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1); }

    private boolean isOpen() {
        View s = surface();
        return s != null && s.getTranslationX() != 0;
    }

    /** Slides the surface right (or left) by the drag view's width. */
    private void open(boolean towardsRight) {
        View s = surface();
        if (s == null || dragView == null) return;
        int w = dragView.getWidth();
        s.setTranslationX(towardsRight ? w : -w);
    }

    public void close() {
        View s = surface();
        if (s != null) s.setTranslationX(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            dragging = Math.abs(ev.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            return true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            float dx = ev.getX() - downX;
            // The surface follows the finger when that direction is enabled; any other gesture closes.
            boolean allowed = dx > 0 ? rightSwipeEnabled : leftSwipeEnabled;
            if (allowed && !isOpen() && Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) open(dx > 0);
            else close();
            dragging = false;
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
