/*
 * A FrameLayout whose labels and input fields change with a numeric report type. ButterKnife binds
 * the views and four label strings in onFinishInflate, then applies the stored type. Type 1 shows
 * two labels and two inputs, while types 2 and 3 show one label and one input. setReportType
 * stores a type and applies it at once.
 */
package com.dalvanix.report.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalvanix.avl.wintrack.R;

public class EditTextCompoundView extends FrameLayout {
    private View contentView;
    private Unbinder unbinder;
    /**
     * Defaults to 0, which matches no case, so onFinishInflate leaves the inflated views untouched
     * unless a type was stored first.
     */
    private int reportType;
    private boolean submitReport;

    @BindView(R.id.tv_first)
    TextView tvFirst;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.et_from)
    EditText etFrom;
    @BindView(R.id.et_to)
    EditText etTo;

    @BindString(R.string.reports_min_trip_time)
    String minTripTime;
    @BindString(R.string.reports_min_trip_distance)
    String minTripDist;
    @BindString(R.string.reports_stop_time)
    String minStopTime;
    @BindString(R.string.reports_speed_limit)
    String speedLimit;

    protected EditTextCompoundView() {
        super(null);
    }

    public EditTextCompoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void applyReportType(int reportType) {
        // Values other than 1, 2 or 3 change nothing.
        switch (reportType) {
            case 1:
                showMinTripTimeLayout();
                break;
            case 2:
                showMinStopTimeLayout();
                break;
            case 3:
                showSpeedLimitLayout();
                break;
        }
    }

    /**
     * Speed-limit and stop-time layouts differ only in the label text: the second label and input
     * are hidden and both inputs are cleared.
     */
    private void showSpeedLimitLayout() {
        tvFirst.setText(speedLimit);
        tvSecond.setVisibility(GONE);
        etFrom.setText("");
        etTo.setVisibility(GONE);
        // Clearing the hidden field keeps a value typed under type 1 from lingering out of sight.
        etTo.setText("");
    }

    private void showMinStopTimeLayout() {
        tvFirst.setText(minStopTime);
        tvSecond.setVisibility(GONE);
        etFrom.setText("");
        etTo.setVisibility(GONE);
        etTo.setText("");
    }

    /**
     * Shows again the second label and input that types 2 and 3 hide, with the trip-distance label
     * in the second slot.
     */
    private void showMinTripTimeLayout() {
        tvFirst.setText(minTripTime);
        tvSecond.setVisibility(VISIBLE);
        tvSecond.setText(minTripDist);
        etFrom.setText("");
        etTo.setVisibility(VISIBLE);
    }

    private void updateReportType(int reportType) {
        applyReportType(reportType);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        unbinder = ButterKnife.bind(this);
        // The stored type is applied only after binding, because each layout method writes to the
        // bound views.
        updateReportType(reportType);
    }

    /**
     * Applies immediately, so it needs the views already bound, that is, a call after
     * onFinishInflate; for types 1 to 3 an earlier call would hit null fields.
     */
    public void setReportType(int reportType) {
        this.reportType = reportType;
        applyReportType(reportType);
    }

    public void setSubmitReport(boolean submitReport) {
        this.submitReport = submitReport;
    }
}
