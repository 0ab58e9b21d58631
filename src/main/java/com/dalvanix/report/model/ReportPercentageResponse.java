package com.dalvanix.report.model;

import com.dalvanix.base.model.ResponsePacket;

import json.JsonFieldName;

/**
 * Progress entries arrive as an array under data, one for each report.
 */
public class ReportPercentageResponse extends ResponsePacket {
    @JsonFieldName("data")
    private ReportPercentageData[] data;

    public ReportPercentageData[] getData() {
        return data;
    }

    public void setData(ReportPercentageData[] data) {
        this.data = data;
    }
}
