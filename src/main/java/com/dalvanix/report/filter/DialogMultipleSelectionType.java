/*
 * Eleven constants, each with a fixed integer code read through getCode; the codes are distinct,
 * running 100 to 109 plus 300.
 */
package com.dalvanix.report.filter;

public enum DialogMultipleSelectionType {
    DRIVERS(100),
    REPORTS(101),
    SUMMARY_BY(102),
    INCOMPLETE_INTERVAL(103),
    DIGITAL_SENSOR_STATUS(104),
    GEOFENCE_BETWEEN_1(105),
    GEOFENCE_BETWEEN_2(106),
    TRIP_DETAILS(107),
    SERVICE_STATUS(108),
    SENSOR_STATUS(109),
    ZONE_GROUP(300);


    private final int code;

    DialogMultipleSelectionType(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
