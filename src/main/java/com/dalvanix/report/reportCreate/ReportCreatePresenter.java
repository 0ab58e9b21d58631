/*
 * Builds the group filter for report creation from trackers, enables trackers by the groups marked
 * enabled, and sends the list, zone, option and report-creation requests through the inherited
 * services object. Each requestWithAuth call names a path, and onProgressChanged switches on the
 * same path strings to turn the response into a call on the ReportsCreateView. The Rx subscription
 * from loadReportTrackers goes into the inherited disposables, which dispose releases.
 */
package com.dalvanix.report.reportCreate;

import com.dalvanix.module.remote.base.BaseResponse;
import com.dalvanix.report.model.GenerateReportRequest;
import com.dalvanix.report.model.ReportFilter;
import com.dalvanix.report.model.ReportGroup;
import com.dalvanix.report.model.ReportListResponse;
import com.dalvanix.report.model.ReportOptions;
import com.dalvanix.report.model.ReportOptionsResponse;
import com.dalvanix.report.model.ReportZoneResponse;
import com.dalvanix.trackers.model.response.GroupItem;
import com.dalvanix.trackers.model.response.TrackerItem;

import app.ui.base.UnitDetailsBase;

import contract.ReportsCreateView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.List;

public class ReportCreatePresenter extends UnitDetailsBase {
    private ReportsCreateView view;
    /**
     * Starts false and becomes true only after a null /reports/lists response; from then on, null
     * option, list and zone responses no longer raise onNetworkError.
     */
    private boolean retried;

    ReportCreatePresenter(ReportsCreateView view) {
        this.view = view;
        retried = false;
    }

    /**
     * Flattens every tracker's groups, keeps the first group of each name and wraps each in a
     * ReportGroup carrying only that name. Trackers with groups [North, South] and [South, East]
     * yield North, South, East. The work runs on the io scheduler and the list reaches
     * saveReportGroups on the main thread.
     */
    void loadReportTrackers(TrackerItem[] trackers) {
        view.showLoading(true);
        Disposable subscription = Observable.fromArray(trackers)
                .map(TrackerItem::getGroups)
                .flatMapIterable(ReportCreatePresenter::asIterable)
                .distinct(GroupItem::getName)
                .flatMap(ReportCreatePresenter::toReportGroup)
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::saveReportGroups);
        // Registered so that dispose can dispose it.
        disposables.add(subscription);
    }

    /**
     * Returns without calling the view when either array is null.
     */
    void filterTrackersByGroups(ReportGroup[] selectedGroups, TrackerItem[] trackers) {
        if (trackers == null || selectedGroups == null) {
            return;
        }

        // No scheduler is set, so blockingGet runs the chain synchronously on the caller's thread.
        List<String> enabledGroups = Observable.fromArray(selectedGroups)
                .filter(ReportFilter::isEnable)
                .map(ReportFilter::getName)
                .toList()
                .blockingGet();

        // applyGroupFilter changes each tracker in place, so the items passed to onTrackersLoaded
        // are the caller's own objects.
        List<TrackerItem> customizedTrackers = Observable.fromArray(trackers)
                .map(tracker -> applyGroupFilter(enabledGroups, tracker))
                .toList()
                .blockingGet();

        view.onTrackersLoaded(customizedTrackers.toArray(new TrackerItem[0]));
    }

    /**
     * Each of the three list loaders posts an empty Object body, and none of them shows the
     * loading indicator.
     */
    public void loadReports() {
        services.requestWithAuth("/reports/lists", new Object(), ReportListResponse.class, true);
    }

    public void loadZones() {
        services.requestWithAuth("/zones/lists", new Object(), ReportZoneResponse.class, true);
    }

    public void loadData() {
        services.requestWithAuth("/report_options/lists", new Object(), ReportOptionsResponse.class, true);
    }

    /**
     * A success closes the screen; any other message shows the fields named in the error map.
     */
    public void generateReport(GenerateReportRequest reportRequest) {
        view.showLoading(true);
        services.requestWithAuth("/user_reports/add", reportRequest, BaseResponse.class, true);
    }

    public void dispose() {
        disposables.dispose();
    }

    @Override
    public void onProgressChanged(boolean processing, String action, Object response) {
        super.onProgressChanged(processing, action, response);

        // action must be non-null, because a switch on a null String throws NullPointerException.
        switch (action) {
            case "/report_options/lists":
                ReportOptionsResponse optionsResponse = (ReportOptionsResponse) response;
                // Null and not yet retried means a network error; otherwise data reaches the view
                // only on a "success" message, and a non-null response must carry a non-null
                // message.
                if (optionsResponse != null || retried) {
                    if (optionsResponse != null && optionsResponse.getMessage().equals("success")) {
                        ReportOptions options = optionsResponse.getData();
                        view.onDataLoaded(options.getCustomers(), options.getEvents(), options.getUsers(),
                                options.getTailers(), options.getDrivers(), options.getDriverGroups(),
                                options.getUnitsStatus(), options.getCustomerTypes(),
                                options.getEventsStatus(), options.getCustomFields());
                    }
                } else {
                    view.onNetworkError();
                }
                break;

            case "/reports/lists":
                ReportListResponse listsResponse = (ReportListResponse) response;
                // The first null response shows the error and sets retried, so a second null
                // response is ignored.
                if (listsResponse != null || retried) {
                    if (listsResponse != null && listsResponse.getMessage().equals("success")) {
                        view.onReportsLoaded(listsResponse.getData());
                    }
                } else {
                    view.onNetworkError();
                    retried = true;
                }
                break;

            case "/user_reports/add":
                BaseResponse baseResponse = (BaseResponse) response;
                if (baseResponse != null) {
                    if (baseResponse.getMessage().equals("success")) {
                        view.closeScreen();
                    } else {
                        // On failure the response must carry a non-null error map; its keys are
                        // passed on.
                        view.showMissingFields(baseResponse.getErrors().keySet());
                    }
                } else {
                    view.onNetworkError();
                }
                break;

            case "/zones/lists":
                ReportZoneResponse zonesResponse = (ReportZoneResponse) response;
                if (zonesResponse != null || retried) {
                    if (zonesResponse != null && zonesResponse.getMessage().equals("success")) {
                        view.onZonesLoaded(zonesResponse.getData());
                    }
                } else {
                    view.onNetworkError();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Every element must be a ReportGroup, or toArray throws ArrayStoreException; toReportGroup
     * guarantees this.
     */
    private void saveReportGroups(List<ReportFilter> reportGroups) throws Exception {
        view.onGroupsLoaded(reportGroups.toArray(new ReportGroup[0]));
    }

    /**
     * Sets enable from each group in turn and stops at the first enabled one. With enabled
     * [North], groups [South, North] end enabled, [South] ends disabled, and an empty group list
     * leaves the flag unchanged.
     */
    private static TrackerItem applyGroupFilter(List<String> enabledGroups, TrackerItem tracker) throws Exception {
        for (GroupItem group : tracker.getGroups()) {
            boolean enable = enabledGroups.contains(group.getName());
            tracker.setEnable(enable);
            if (enable) {
                break;
            }
        }
        return tracker;
    }

    /**
     * Each iteration calls list.iterator() afresh.
     */
    private static Iterable<GroupItem> asIterable(List<GroupItem> list) throws Exception {
        return list::iterator;
    }

    private static ObservableSource<ReportFilter> toReportGroup(GroupItem group) throws Exception {
        ReportFilter reportGroup = new ReportGroup();
        reportGroup.setName(group.getName());
        return Observable.just(reportGroup);
    }
}
