/*
 * Extends ResponsePacket with a data field holding an ArrayList of UserReportList groups, where
 * the other responses here hold arrays.
 */
package com.dalvanix.report.model;

import com.dalvanix.base.model.ResponsePacket;

import java.util.ArrayList;

public final class UserReportListResponse extends ResponsePacket {
    private ArrayList<UserReportList> data;

    public final ArrayList<UserReportList> getData() {
        return data;
    }

    public final void setData(ArrayList<UserReportList> data) {
        this.data = data;
    }
}
