/*
 * Pairs a report id with an integer percentage, read from the JSON keys reportId and percentage.
 */
package com.dalvanix.report.model;

import com.google.gson.annotations.SerializedName;

public class ReportPercentageData {
    @SerializedName("reportId")
    private String reportId;
    @SerializedName("percentage")
    private int percentage;

    public int getPercentage() {
        return percentage;
    }

    public String getReportId() {
        return reportId;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }
}
