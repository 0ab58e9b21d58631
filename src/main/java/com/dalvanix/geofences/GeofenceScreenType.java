/*
 * Pairs the two geofence screen modes, create and edit, with the fixed integer codes 1 and 2 that
 * getType returns.
 */
package com.dalvanix.geofences;

public enum GeofenceScreenType {
    CREATE(1),
    EDIT(2);

    private final int type;

    GeofenceScreenType(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }
}
