/*
 * Enumerates nine validation error kinds, each with a fixed integer code, rising by ten from 10
 * for UNITS to 90 for SENSORS.
 */
package com.dalvanix.report.reportCreate;

public enum ValidationError {
    UNITS(10),
    CUSTOM_FIELDS(20),
    REPORT_FIELD(30),
    ZONES(40),
    USERS(50),
    ROUTES(60),
    EVENTS(70),
    EMAILS(80),
    SENSORS(90);

    private final int errorCode;

    ValidationError(int errorCode) {
        this.errorCode = errorCode;
    }

    public final int getErrorCode() {
        return errorCode;
    }
}
