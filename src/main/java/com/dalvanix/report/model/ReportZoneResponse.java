/*
 * Extends ResponsePacket with a data field holding an array of ReportZone entries, null until set.
 */
package com.dalvanix.report.model;

import com.dalvanix.base.model.ResponsePacket;

public final class ReportZoneResponse extends ResponsePacket {
    private ReportZone[] data;

    public final ReportZone[] getData() {
        return data;
    }

    public final void setData(ReportZone[] data) {
        this.data = data;
    }
}
