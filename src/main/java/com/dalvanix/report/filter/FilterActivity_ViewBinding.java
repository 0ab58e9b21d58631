/*
 * Wires FilterActivity's fields and click handlers to its views and string resources, and undoes
 * that in unbind. The constructor finds each required view by id and stores it in the activity's
 * field. It attaches debouncing click listeners that call selectAllOnClick and DoneOnClick, then
 * fills the title strings. unbind nulls the view fields and listeners and may run only once.
 */
package com.dalvanix.report.filter;

import android.content.res.Resources;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.base.BaseToolbarActivity_ViewBinding;

public class FilterActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
    private FilterActivity target;

    private View selectAllView;
    private View doneView;

    public FilterActivity_ViewBinding(FilterActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public FilterActivity_ViewBinding(final FilterActivity target, View source) {
        super(target, source);

        this.target = target;

        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        // One lookup serves both the checkbox field and its click handler; the view is kept in
        // selectAllView so unbind can remove the listener.
        View view = Utils.findRequiredView(source, R.id.btn_select_all, "field 'btSelectAll' and method 'selectAllOnClick'");
        target.btSelectAll = Utils.castView(view, R.id.btn_select_all, "field 'btSelectAll'", CheckBox.class);
        selectAllView = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so rapid taps do not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectAllOnClick(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_filter, "field 'recyclerView'", RecyclerView.class);
        target.emptyLinearLayout = Utils.findRequiredViewAsType(source, R.id.layout_empty_filter, "field 'emptyLinearLayout'", ConstraintLayout.class);

        view = Utils.findRequiredView(source, R.id.bt_filter_done, "method 'DoneOnClick'");
        doneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.DoneOnClick(p0);
            }
        });

        Resources resources = source.getContext().getResources();
        target.filterTitle = resources.getString(R.string.reports_sensor_filter);
        target.zonesTitle = resources.getString(R.string.zones);
        target.driverTitle = resources.getString(R.string.driver);
        target.trailerTitle = resources.getString(R.string.trailers);
        target.reportFieldsTitle = resources.getString(R.string.reports_fields);
        target.groupsTitle = resources.getString(R.string.reports_groups);
    }

    @Override
    public void unbind() {
        FilterActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.btSelectAll = null;
        target.recyclerView = null;
        target.emptyLinearLayout = null;

        // Removing the listeners means the views no longer reach the activity through the
        // anonymous classes.
        selectAllView.setOnClickListener(null);
        selectAllView = null;

        doneView.setOnClickListener(null);
        doneView = null;

        // The base class releases its bindings last, after this class's own fields.
        super.unbind();
    }
}
