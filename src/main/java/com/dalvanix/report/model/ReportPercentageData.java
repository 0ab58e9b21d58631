package com.dalvanix.report.model;

import json.JsonFieldName;

/**
 * Progress entry for one report, keyed by reportId. percentage is an int and is not range-checked
 * here.
 */
public class ReportPercentageData {
    @JsonFieldName("reportId")
    private String reportId;
    @JsonFieldName("percentage")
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
