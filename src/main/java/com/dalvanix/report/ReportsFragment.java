package com.dalvanix.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindString;
import butterknife.BindView;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.core.utils.AppDialogs;
import com.dalvanix.core.utils.AppUtils;
import com.dalvanix.report.adapters.ReportsAdapter;
import com.dalvanix.report.model.ReportPercentageData;
import com.dalvanix.report.model.UserReportList;
import com.dalvanix.report.reportCreate.ReportsCreateActivity;
import com.dalvanix.trackers.model.response.TrackerItem;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import androidx.viewbinding.ViewBinding;
import decor.OnItemChangeListener;
import app.ui.base.BaseFragment;

/**
 * @see ReportPresenter
 */
public class ReportsFragment extends BaseFragment<ViewBinding> implements ReportView,
        OnItemChangeListener, ReportsAdapter.OnDeleteListener, ReportsAdapter.OnSendListener {
    @BindView(R.id.tv_create_new_report)
    TextView tvCreateNewReport;
    @BindView(R.id.swipe_recycler_view)
    RecyclerView reportsRecyclerView;
    @BindView(R.id.emptyLayout)
    ConstraintLayout emptyLinearLayout;
    @BindString(R.string.error_occ)
    String error;
    @BindView(R.id.progressAnim)
    LottieAnimationView lottieAnimationView;
    @BindView(R.id.reports_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;


    private ReportsAdapter adapter;
    private ReportPresenter presenter;
    private HashMap<String, TrackerItem> trackerItems;
    /**
     * Set once a non-empty list has started polling; onResume uses it to restart polling after a
     * pause.
     */
    private boolean loaded = false;
    /**
     * Set by showReports; the percentage updates patch entries in this list.
     */
    private ArrayList<UserReportList> reportLists;

    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity());
        reportsRecyclerView.setLayoutManager(linearLayoutManager);
        reportsRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void refreshReports(){
        loadReports();
    }

    /**
     * The layout id and the trackers map both travel in the arguments; HashMap is Serializable, so
     * it fits in the Bundle.
     */
    public static ReportsFragment newInstance(HashMap<String, TrackerItem> trackerItems) {
        Bundle args = new Bundle();
        ReportsFragment fragment = new ReportsFragment();
        args.putInt("layout", R.layout.fragment_reports);
        args.putSerializable("trackers", trackerItems);
        fragment.setArguments(args);
        return fragment;
    }

    private void readArguments() {
        Bundle bundle = this.getArguments();
        // With no arguments, trackerItems stays null.
        trackerItems = (HashMap<String, TrackerItem>) ((bundle != null) ? bundle.getSerializable("trackers") : null);

    }

    @Override
    protected void initFragment(Bundle savedInstanceState) {
        super.initFragment(savedInstanceState);
        // Arguments are read first, and the presenter must exist before loadReports, which calls
        // into it.
        readArguments();
        bindClick(R.id.tv_create_new_report);
        setupRecyclerView();
        presenter = new ReportPresenter(this);
        loadReports();

        swipeRefreshLayout.setOnRefreshListener(this::refreshReports);
    }
    private void loadReports(){
        // When offline, the presenter is not called; the refresh indicator is reset and a dialog is
        // shown. getActivity is checked because the fragment may already be detached.
        if (!AppUtils.isNetworkAvailable(requireActivity())) {
            swipeRefreshLayout.setRefreshing(false);
            FragmentActivity activity = this.getActivity();
            if (activity != null) {
                AppDialogs.showOkDialog(activity, this.getString(R.string.network_error));
            }
        } else {
            presenter.loadReports();
        }
    }

    private void openCreateReport() {
        if (!AppUtils.isNetworkAvailable(requireActivity())) {
            FragmentActivity activity = this.getActivity();
            if (activity != null) {
                AppDialogs.showOkDialog(activity, this.getString(R.string.network_error));
            }
        } else {
            // provide the tracker items to the reports activity through the event bus manager
            EventBus.getDefault().postSticky(trackerItems);
            startActivity(new Intent(this.getContext(), ReportsCreateActivity.class));
        }
    }

    private void openReport(String reportId) {
        startActivity(new Intent(this.getContext(), ReportsViewActivity.class).putExtra(ReportsViewActivity.EXTRA_REPORT_ID, reportId));
    }

    /**
     * Only the first reportInfo entry of each list is matched against the ids in the update.
     */
    @Override
    public void onPercentagesUpdated(ReportPercentageData[] percentages) {

        for (ReportPercentageData data : percentages) {
            for (int i = 0; i < reportLists.size(); i++) {
                UserReportList list = reportLists.get(i);
                boolean update = (list.getReportInfo() != null) && (list.getReportInfo().size() != 0);
                // Each update scans every list, so the cost is updates times lists.
                if (update && data.getReportId().equals(list.getReportInfo().get(0).getId())) {
                    list.getReportInfo().get(0).setPercentage(data.getPercentage());
                    adapter.notifyItemChanged(i);
                }

            }
        }
    }

    @Override
    public void deleteReport(String id) {
        if(presenter != null){
            presenter.deleteReport(id);
        }
    }
    @Override
    public void showLoading(boolean show) {
        if (show) {
            // Views can be null after unbind, so a late callback is ignored rather than touching
            // them.
            if (emptyLinearLayout != null && lottieAnimationView != null && reportsRecyclerView != null) {
                emptyLinearLayout.setVisibility(View.GONE);
                reportsRecyclerView.setVisibility(View.GONE);
                lottieAnimationView.setVisibility(View.VISIBLE);
                lottieAnimationView.playAnimation();
            }
        } else {
            if (emptyLinearLayout != null && lottieAnimationView != null && reportsRecyclerView != null) {
                // Both branches hide the empty layout; showReports, which runs after this, shows
                // it again when the list is empty.
                emptyLinearLayout.setVisibility(View.GONE);
                lottieAnimationView.cancelAnimation();
                lottieAnimationView.setVisibility(View.GONE);
                reportsRecyclerView.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);

            }
        }
    }
    @Override
    public void showError() {
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            AppDialogs.showOkDialog(activity, this.error);
        }
    }

    @Override
    public void showEmailSent(){
        // -1 is Snackbar.LENGTH_SHORT.
        Snackbar.make(reportsRecyclerView, R.string.email_sent_success,  -1).show();

    }
    @Override
    public void showReportDeleted(){
        Snackbar.make(reportsRecyclerView, R.string.delete_report_message,  -1).show();
        // The list is fetched again so the deleted report disappears.
        presenter.loadReports();
    }
    @Override
    public void sendReport(String reportId, String email) {
        if (!AppUtils.isNetworkAvailable(requireActivity())) {
            FragmentActivity activity = this.getActivity();
            if (activity != null) {
                AppDialogs.showOkDialog(activity, this.getString(R.string.network_error));
            }
        } else {
            presenter.sendReportByEmail(reportId, email);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void showReports(ArrayList<UserReportList> reportLists) {
        this.reportLists = reportLists;

        // The adapter is rebuilt on every load. Polling starts only for a non-empty list, so an
        // empty list is never polled.
        if (reportLists.size() > 0) {
            adapter = new ReportsAdapter(getContext(), reportLists);
            adapter.setClickListener(this);
            adapter.setDeleteListener(this);
            adapter.setSendListener(this);

            reportsRecyclerView.setAdapter(adapter);

            emptyLinearLayout.setVisibility(View.GONE);
            if(presenter != null){
                presenter.startPolling();
                loaded = true;
            }

        } else {
            emptyLinearLayout.setVisibility(View.VISIBLE);
            // The presenter hides the loading animation before calling showReports, so the empty
            // state set here is what remains on screen.
            reportsRecyclerView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onItemChanged(int position, int itemPos) {
        if (!AppUtils.isNetworkAvailable(requireActivity())) {
            FragmentActivity activity = this.getActivity();
            if (activity != null) {
                AppDialogs.showOkDialog(activity, this.getString(R.string.network_error));
            }
        } else {
            // Rows without report info cannot be opened because there is no id to pass.
            if (adapter.getReports().get(position).getReportInfo() != null && adapter.getReports().get(position).getReportInfo().size() > 0) {
                openReport(adapter.getReports().get(position).getReportInfo().get(0).getId());
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tv_create_new_report) {
            openCreateReport();
        }
    }

    /**
     * The event is sticky, so a result posted while the fragment was paused is delivered when
     * onResume registers it again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGenerationDone(Integer message) {
        // Only the value 1 reloads the list; any other value is just cleared.
        if (message == 1) {
            if(presenter != null){
                presenter.loadReports();
                Snackbar.make(reportsRecyclerView, R.string.generate_report_message,  -1).show();
            }

        }
        // The sticky event is removed so it is not delivered again on the next register.
        EventBus.getDefault().removeStickyEvent(message);
    }

    @Override
    public void onPause() {
        super.onPause();
        if(presenter != null){
            // Polling stops while the fragment is not visible; onResume restarts it only if a list
            // was loaded.
            presenter.stopPolling();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if(loaded && presenter != null){
            presenter.startPolling();
        }


    }
}
