/*
 * Adds an id and a user id, read from the JSON keys _id and user_id, to ReportFilter.
 */
package com.dalvanix.report.model;

import com.google.gson.annotations.SerializedName;

public class SharedCustomerTypeAndUnitStatus extends ReportFilter {
    @SerializedName("_id")
    private final String id;

    @SerializedName("user_id")
    private final String userId;

    /**
     * Sets both ids to empty strings, so the getters return empty text rather than null when
     * nothing fills them.
     */
    public SharedCustomerTypeAndUnitStatus() {
        super();
        this.id = "";
        this.userId = "";
    }

    public final String getId() {
        return id;
    }

    public final String getUserId() {
        return userId;
    }
}
