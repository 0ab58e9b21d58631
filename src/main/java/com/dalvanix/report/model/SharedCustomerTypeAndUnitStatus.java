package com.dalvanix.report.model;

import json.JsonFieldName;

/**
 * Shared filter entry whose id and userId are final, start as empty strings, and have no setters.
 */
public class SharedCustomerTypeAndUnitStatus extends ReportFilter {
    @JsonFieldName("_id")
    private final String id;

    @JsonFieldName("user_id")
    private final String userId;

    /**
     * This is the only constructor and takes no arguments.
     */
    public SharedCustomerTypeAndUnitStatus() {
        super(null, false, 1, null);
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
