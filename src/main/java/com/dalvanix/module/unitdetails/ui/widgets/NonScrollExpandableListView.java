package com.dalvanix.module.unitdetails.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/* Expandable list view that takes all touch events and keeps its parent from intercepting them while it is scrollable */

public class NonScrollExpandableListView extends ExpandableListView {
    public NonScrollExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Returns true while the given list is away from its top or its bottom. An empty or null list
     * counts as not scrollable.
     */
    public boolean isScrollable(AbsListView parentScrollView) {

        if (parentScrollView != null && parentScrollView.getChildCount() > 0) {

            // True unless the first item is shown at the very top
            boolean topOfParentLookable = parentScrollView.getFirstVisiblePosition() != 0 ||
                    parentScrollView.getChildAt(0).getTop() != 0;

            // True unless the last item is shown fully at the bottom
            boolean bottomOfParentLookable =
                    parentScrollView.getLastVisiblePosition() != parentScrollView.getCount() - 1 ||
                    parentScrollView.getChildAt(parentScrollView.getChildCount() - 1).getBottom() > parentScrollView.getHeight();

            return topOfParentLookable || bottomOfParentLookable;
        }
        else
            return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch is claimed here, so child views of the list never receive events and all of
        // them go to onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Checks this list itself
        if (isScrollable(this)) {
            // This stops the parent from taking over the gesture while this list is away from its
            // top or its bottom.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(ev);
    }

}
