/*
 * Maps each geofence zone shape to the lowercase string that getType returns, such as "circle" for
 * CIRCLE.
 */
package com.dalvanix.geofences;

public enum ZoneType {
    LINE("line"),
    CIRCLE("circle"),
    POLYGON("polygon");

    private String type;

    private ZoneType(String type) {
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }
}
