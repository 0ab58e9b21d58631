/*
 * Turns touches that land outside a dialog's content area into an outside touch, handed to the
 * dialog's own onTouchEvent, and leaves touches inside the content to normal handling.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class OutsideTouchListener implements View.OnTouchListener {
    private final Dialog dialog;
    private final int left;
    private final int top;
    private final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        // Only the rect's left and top are kept, as the offset added to the content view's
        // position in onTouch.
        this.left = rect.left;
        this.top = rect.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        View contentView = view.findViewById(android.R.id.content);
        int startX = left + contentView.getLeft();
        int endX = startX + contentView.getWidth();
        int startY = top + contentView.getTop();
        int endY = startY + contentView.getHeight();

        // With left 100 and content at x 0 of width 500, x from 100 up to but not including 600
        // counts as inside and returns false.
        if (new RectF(startX, startY, endX, endY).contains(event.getX(), event.getY())) {
            return false;
        }

        MotionEvent copyEvent = MotionEvent.obtain(event);
        copyEvent.setAction(MotionEvent.ACTION_OUTSIDE);

        // Older platforms get a down event placed outside the window instead
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            copyEvent.setAction(MotionEvent.ACTION_DOWN);
            // Placing the down event at minus slop minus one on both axes, such as -17 with a slop
            // of 16, puts it beyond the slop margin around the window.
            copyEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
        }
        view.performClick();
        return dialog.onTouchEvent(copyEvent);
    }
}
