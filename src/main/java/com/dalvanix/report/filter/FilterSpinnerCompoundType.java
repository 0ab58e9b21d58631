/*
 * Four constants with fixed integer codes, 10 to 40 in steps of 10, read through getCode.
 */
package com.dalvanix.report.filter;

public enum FilterSpinnerCompoundType {
    EVENTS(10),
    USERS(20),
    ROUTES(30),
    ZONES(40);
    private final int code;

    FilterSpinnerCompoundType(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
