package com.dalvanix.report;

import com.dalvanix.base.model.ResponsePacket;
import com.dalvanix.report.model.ReportPercentageResponse;
import com.dalvanix.report.model.SendMailRequest;
import com.dalvanix.report.model.SendMailResponse;
import com.dalvanix.report.model.UserReportList;
import com.dalvanix.report.model.UserReportListResponse;
import com.dalvanix.settings.model.ReportDeleteRequest;
import com.dalvanix.settings.model.ReportsStatusRequest;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import app.ui.base.UnitDetailsBase;

/**
 * Loads, deletes and emails reports, and polls generation progress for reports that are still
 * below 100 percent.
 */
public class ReportPresenter extends UnitDetailsBase {
    private final ReportView view;
    private ArrayList<UserReportList> reports;
    private Disposable pollSubscription;

    ReportPresenter(ReportView view) {
        this.view = view;
    }

    /**
     * Only the first info entry counts; a list without entries is never pending. The throws clause
     * lets these serve as Rx function references.
     */
    private static boolean hasPendingReport(UserReportList report) throws Exception {
        return (report.getReportInfo() != null) &&
                (report.getReportInfo().size() != 0) &&
                (report.getReportInfo().get(0).getPercentage() < 100);
    }

    private static String getReportId(UserReportList report) throws Exception {
        return report.getReportInfo().get(0).getId();
    }

    private static boolean hasItems(List items) throws Exception {
        return !items.isEmpty();
    }

    private void requestStatuses(List requests) throws Exception {
        // The request takes an array, so the list is copied into a String array.
        requestPercentages((String[]) requests.toArray(new String[requests.size()]));
    }

    /**
     * Builds the ids of the reports still pending on each tick; hasItems and requestStatuses are
     * applied to that id list.
     */
    private void pollPercentages(Long aLong) throws Exception {
        Observable.fromIterable(reports)
                .filter(ReportPresenter::hasPendingReport)
                .map(ReportPresenter::getReportId)
                .toList()
                .filter(ReportPresenter::hasItems)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::requestStatuses);
    }

    /**
     * Stops only the polling; the container stays usable for the other requests.
     */
    public void stopPolling() {
        if (pollSubscription != null) {
            disposables.remove(pollSubscription);
            pollSubscription = null;
        }
    }

    @Override
    public void onProgressChanged(boolean isLoading, String path, Object result) {
        super.onProgressChanged(isLoading, path, result);
        // Loading is hidden for every path before the null check, so a failed request still stops
        // the animation.
        view.showLoading(false);
        if (result == null) {
            return;
        }

        switch (path) {
            case "/user_reports/lists":

                UserReportListResponse listResponse = (UserReportListResponse) result;
                if (listResponse.getMessage().equals("success")) {
                    // The stored list is replaced only on success, so polling keeps using the last
                    // good list.
                    reports = listResponse.getData();
                    view.showReports(reports);
                } else {
                    view.showError();

                }
                break;

            case "/user_reports/percentage":
                ReportPercentageResponse percentageResponse = (ReportPercentageResponse) result;
                if (percentageResponse.getMessage().equals("success")) {
                    view.onPercentagesUpdated(percentageResponse.getData());
                }
                break;
            case "/user_reports/send":
                SendMailResponse sendMailResponse = (SendMailResponse) result;
                if (sendMailResponse.getMessage().equals("success")) {
                    view.showEmailSent();

                }
                break;
            case "/user_reports/delete":
                // Delete shows the result only when the message field reports success.
                ResponsePacket deleteResponse = (ResponsePacket) result;
                if (deleteResponse.getMessage().equals("success")) {
                    view.showReportDeleted();
                } else {
                    view.showError();
                }
                break;


        }
    }

    /**
     * interval(0, 5) fires once at once and then every 5 seconds. Nothing starts until a list has
     * loaded.
     */
    void startPolling() {
        if (reports != null) {
            // A running poll is stopped first, so reloads do not stack polls.
            stopPolling();
            pollSubscription = Observable.interval(0, 5, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::pollPercentages);
            // The subscription is added to the shared container so stopPolling cancels it.
            disposables.add(pollSubscription);
        }
    }


    public void loadReports() {
        view.showLoading(true);
        services.requestWithAuth("/user_reports/lists", new Object(), UserReportListResponse.class, true);
    }

    public void deleteReport(String id) {
        view.showLoading(true);
        ReportDeleteRequest r = new ReportDeleteRequest();
        r.setId(id);
        services.requestWithAuth("/user_reports/delete", r, ResponsePacket.class, true);

    }

    public void requestPercentages(String[] ids) {
        ReportsStatusRequest reportsStatusRequest = new ReportsStatusRequest();
        reportsStatusRequest.setIds(ids);
        services.requestWithAuth("/user_reports/percentage", reportsStatusRequest, ReportPercentageResponse.class, true);
    }

    public void sendReportByEmail(String reportId, String email) {
        ArrayList<String> emails = new ArrayList<>();
        emails.add(email);

        // Every send asks for all three formats and goes to a single recipient.
        List<String> types = new ArrayList<>();
        types.add("pdf");
        types.add("excel");
        types.add("html");
        SendMailRequest request = new SendMailRequest(reportId, emails, types);
        services.requestWithAuth("/user_reports/send", request, SendMailResponse.class, true);

    }
}
