/*
 * Fifteen filter kinds with codes 1 to 15. FilterActivity uses some constant names as extras keys,
 * so renaming one changes its key.
 */
package com.dalvanix.report.filter;

public enum FilterType {
    TRACKER(1),
    GROUP(2),
    CUSTOM_FIELD(3),
    REPORT_FIELD(4),
    TRAILER(5),
    EVENTS(6),
    GEOFENCES(7),
    DRIVER(8),
    DRIVER_GROUP(9),
    CUSTOMER_TYPE(10),
    UNIT_STATUS(11),
    EVENT_STATUS(12),
    SUB_USERS(13),
    CUSTOMERS(14),
    DIGITAL_SENSOR(15);
    private final int code;

    FilterType(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
