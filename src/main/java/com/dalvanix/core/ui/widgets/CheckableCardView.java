/*
 * Keeps a checked flag and turns it into drawable state. setChecked and toggle change the flag and
 * request a refresh, after which onCreateDrawableState adds state_checked when the flag is set.
 */
package com.dalvanix.core.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.cardview.widget.CardView;

/**
 * CardView which supports the state_checked drawable state
 */

public class CheckableCardView extends CardView implements Checkable
{
    private static final int[] CHECKED_STATE_SET =
            {
                    android.R.attr.state_checked
            };
    private boolean checked;

    /**
     * The only constructor takes an AttributeSet, as used when inflating from XML.
     */
    public CheckableCardView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean isChecked()
    {
        return checked;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace)
    {
        // One extra slot is reserved for the state_checked entry that mergeDrawableStates writes
        // in.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked())
        {
            View.mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean _checked)
    {

        // Unchanged values skip the refresh.
        if (checked != _checked)
        {
            checked = _checked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle()
    {
        setChecked(!checked);
    }
}
