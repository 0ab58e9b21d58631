/*
 * Extends ResponsePacket with a data field holding an array of ReportGroup entries.
 */
package com.dalvanix.report.model;

import com.dalvanix.base.model.ResponsePacket;

public class ReportGroupsResponse extends ResponsePacket {
    private ReportGroup[] data;

    public ReportGroup[] getData() {
        return data;
    }

    public void setData(ReportGroup[] data) {
        this.data = data;
    }
}
