package com.dalvanix.report.model;

import java.util.ArrayList;

import json.JsonFieldName;

/**
 * One dated group of user reports. The reports key maps to reportInfo, and _id maps to id.
 */
public final class UserReportList {
    @JsonFieldName("date")
    private UserReportDate reportDate;

    @JsonFieldName("reports")
    private ArrayList<UserReportInfo> reportInfo;

    @JsonFieldName("_id")
    private String id;

    /**
     * name is the only field in this class without a JsonFieldName annotation.
     */
    private String name;

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final UserReportDate getReportDate() {
        return reportDate;
    }

    public final ArrayList<UserReportInfo> getReportInfo() {
        return reportInfo;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setReportDate(UserReportDate reportDate) {
        this.reportDate = reportDate;
    }

    public final void setReportInfo(ArrayList<UserReportInfo> reportInfo) {
        this.reportInfo = reportInfo;
    }
}
