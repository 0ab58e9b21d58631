/*
 * Extends ResponsePacket with a data field holding an array of ReportList entries.
 */
package com.dalvanix.report.model;

import com.dalvanix.base.model.ResponsePacket;

public class ReportsResponse extends ResponsePacket {
    private ReportList[] data;

    public ReportList[] getData() {
        return data;
    }

    public void setData(ReportList[] data) {
        this.data = data;
    }
}
