package com.dalvanix.report;

import com.dalvanix.report.model.ReportPercentageData;
import com.dalvanix.report.model.UserReportList;

import java.util.ArrayList;

/**
 * Callbacks ReportPresenter uses to drive the reports screen; ReportsFragment implements it.
 */
interface ReportView {
    void showLoading(boolean show);

    void showError();

    void showReports(ArrayList<UserReportList> reportLists);

    void onPercentagesUpdated(ReportPercentageData[] percentageData);

    void showReportDeleted();

    void showEmailSent();
}
