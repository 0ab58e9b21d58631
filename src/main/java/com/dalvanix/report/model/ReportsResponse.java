package com.dalvanix.report.model;

import com.dalvanix.base.model.ResponsePacket;

/**
 * Response packet whose data is an array of reports.
 */
public class ReportsResponse extends ResponsePacket {
    private Report[] data;

    public Report[] getData() {
        return data;
    }

    public void setData(Report[] data) {
        this.data = data;
    }
}
