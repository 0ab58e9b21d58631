/*
 * Extends ResponsePacket with a data field holding an array of ZoneGroup entries, null until set.
 */
package com.dalvanix.report.model;

import com.dalvanix.base.model.ResponsePacket;

public final class ZonesGroupsResponse extends ResponsePacket {
    private ZoneGroup[] data;

    public final ZoneGroup[] getData() {
        return data;
    }

    public final void setData(ZoneGroup[] data) {
        this.data = data;
    }
}
