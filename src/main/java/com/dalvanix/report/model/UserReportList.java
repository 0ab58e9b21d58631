/*
 * Groups a list of UserReportInfo entries under one date, an id and a name, parsed from JSON with
 * the keys date, reports and _id. The date field uses the project's own Date class from
 * unitDetails.model, not java.util.Date.
 */
package com.dalvanix.report.model;

import java.util.ArrayList;

import com.dalvanix.unitDetails.model.Date;

import com.google.gson.annotations.SerializedName;

public final class UserReportList {
    @SerializedName("date")
    private Date reportDate;

    /**
     * The list is null, not empty, when the JSON has no reports key, so iterating getReportInfo()
     * without a null check throws NullPointerException for such input.
     */
    @SerializedName("reports")
    private ArrayList<UserReportInfo> reportInfo;

    @SerializedName("_id")
    private String id;

    /**
     * name is the only field in this class without a SerializedName annotation.
     */
    private String name;

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final Date getReportDate() {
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

    public final void setReportDate(Date reportDate) {
        this.reportDate = reportDate;
    }

    public final void setReportInfo(ArrayList<UserReportInfo> reportInfo) {
        this.reportInfo = reportInfo;
    }
}
