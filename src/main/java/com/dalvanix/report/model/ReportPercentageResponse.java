/*
 * Extends ResponsePacket with an array of ReportPercentageData entries read from the JSON key
 * data.
 */
package com.dalvanix.report.model;

import com.dalvanix.base.model.ResponsePacket;

import com.google.gson.annotations.SerializedName;

public class ReportPercentageResponse extends ResponsePacket {
    @SerializedName("data")
    private ReportPercentageData[] data;

    public ReportPercentageData[] getData() {
        return data;
    }

    public void setData(ReportPercentageData[] data) {
        this.data = data;
    }
}
