package com.dalvanix.report;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvanix.avl.wintrack.R;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Binds the fragment's views and string by id; each required view must exist in the layout, or
 * binding fails.
 */
public class ReportsFragment_ViewBinding implements Unbinder {
    private ReportsFragment target;

    public ReportsFragment_ViewBinding(ReportsFragment target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.reports_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.emptyLinearLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLinearLayout'",
                ConstraintLayout.class);
        target.reportsRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_recycler_view, "field 'reportsRecyclerView'",
                RecyclerView.class);
        target.tvCreateNewReport = Utils.findRequiredViewAsType(source, R.id.tv_create_new_report, "field 'tvCreateNewReport'",
                TextView.class);
        target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.progressAnim, "field 'lottieAnimationView'",
                LottieAnimationView.class);
        // The error string is read once at bind time and is not cleared on unbind.
        Resources res = source.getContext().getResources();
        target.error = res.getString(R.string.error_occ);
    }

    @Override
    public void unbind() {
        ReportsFragment target = this.target;
        // Calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the view fields are null, which is why the fragment's callbacks check them.
        target.swipeRefreshLayout = null;
        target.emptyLinearLayout = null;
        target.reportsRecyclerView = null;
        target.tvCreateNewReport = null;
        target.lottieAnimationView = null;

    }
}
