/*
 * Gathers string resource ids under the names other code reads them by: update prompts, distance
 * and speed units, permission text, duration units and retry.
 */
package app.common;

import com.dalvanix.avl.wintrack.R;

/** Resource ids under the names used by UpdateDialog, PreviewItem, DateTimeUtils, LocationPermissionUtils and ViewExtensionsKt. */
public final class StringIds {
    public static final int forcedUpdateMessage = R.string.update_forced_message;
    public static final int forcedUpdateAction = R.string.update_forced_action;
    public static final int optionalUpdateMessage = R.string.update_optional_message;
    public static final int optionalUpdateAction = R.string.update_optional_action;
    public static final int distanceUnit = R.string.general_km;
    /**
     * avgSpeedUnit and maxSpeedUnit point to the same string, so changing that resource changes
     * both labels together.
     */
    public static final int avgSpeedUnit = R.string.speed_unit_kmh;
    public static final int maxSpeedUnit = R.string.speed_unit_kmh;
    public static final int locationPermissionRequired = R.string.location_permission_required;
    /**
     * Duration units from day down to second.
     */
    public static final int day = R.string.duration_day;
    public static final int hour = R.string.duration_hour;
    public static final int minute = R.string.duration_minute;
    public static final int second = R.string.duration_second;
    public static final int retry = R.string.ui_retry;
}
