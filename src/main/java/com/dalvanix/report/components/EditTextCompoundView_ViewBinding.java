/*
 * Binds the report-type view's two labels and two inputs by id under a source view, casting each
 * to its widget type. It also reads the four label strings from the source's resources. unbind
 * clears only the view fields and may run once.
 */
package com.dalvanix.report.components;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvanix.avl.wintrack.R;

public class EditTextCompoundView_ViewBinding implements Unbinder {
    private EditTextCompoundView target;

    public EditTextCompoundView_ViewBinding(EditTextCompoundView target) {
        // Uses the target as its own source for both view lookups and resources.
        this(target, target);
    }

    public EditTextCompoundView_ViewBinding(EditTextCompoundView target, View source) {
        this.target = target;

        target.tvFirst = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tvFirst'", TextView.class);
        target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
        target.etFrom = Utils.findRequiredViewAsType(source, R.id.et_from, "field 'etFrom'", EditText.class);
        target.etTo = Utils.findRequiredViewAsType(source, R.id.et_to, "field 'etTo'", EditText.class);

        // The label strings are read once at bind time from the source view's context.
        Context context = source.getContext();
        Resources resources = context.getResources();
        target.minTripTime = resources.getString(R.string.reports_min_trip_time);
        target.minTripDist = resources.getString(R.string.reports_min_trip_distance);
        target.minStopTime = resources.getString(R.string.reports_stop_time);
        target.speedLimit = resources.getString(R.string.reports_speed_limit);
    }

    @Override
    public void unbind() {
        EditTextCompoundView target = this.target;
        // A second unbind throws, so the owning view nulls its unbinder after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the four view references are cleared; the label strings stay set on the target.
        target.tvFirst = null;
        target.tvSecond = null;
        target.etFrom = null;
        target.etTo = null;
    }
}
