/*
 * Extends ResponsePacket with a data field that holds a single ReportOptions object rather than an
 * array.
 */
package com.dalvanix.report.model;

import com.dalvanix.base.model.ResponsePacket;

public final class ReportOptionsResponse extends ResponsePacket {
    private ReportOptions data;

    public final ReportOptions getData() {
        return data;
    }

    public final void setData(ReportOptions data) {
        this.data = data;
    }
}
