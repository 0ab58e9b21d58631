/*
 * Binds UnitSearchActivity's three view fields and its back-button click against a root view; the
 * one-argument constructor uses the window's decor view. Each lookup is required, so a missing
 * view or a view of the wrong type fails at construction with a message naming the field or
 * method.
 */
package com.dalvanix.unitsSearch;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvanix.avl.wintrack.R;

public class UnitSearchActivity_ViewBinding implements Unbinder {
    private UnitSearchActivity target;

    private View backView;

    public UnitSearchActivity_ViewBinding(UnitSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UnitSearchActivity_ViewBinding(final UnitSearchActivity target, View source) {
        this.target = target;

        View view;
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", SearchView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.emptyLinearLayout = Utils.findRequiredViewAsType(source, R.id.layout_empty_filter, "field 'emptyLinearLayout'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'submitButton'");
        backView = view;
        // The debouncing listener drops a click that follows another too closely, so a quick
        // double tap calls submitButton once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submitButton(v);
            }
        });
    }

    @Override
    public void unbind() {
        UnitSearchActivity target = this.target;
        // target doubles as the bound flag: a second unbind throws instead of clearing twice, and
        // nulling the fields and the back listener releases the activity's views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.recyclerView = null;
        target.emptyLinearLayout = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
