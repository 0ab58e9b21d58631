/*
 * Maps the names used for event cards, trip rows and the date strip onto drawable resource ids, so
 * those classes refer to these names instead of R.
 */
package res;

import com.dalvanix.avl.wintrack.R;

/** Resource ids under the names used by EventAdapter, MixedAdapter and DateSelectorFragment. */
public final class DrawableIds {
    public static final int eventPlaceholder = R.drawable.ic_event_placeholder;
    public static final int readIcon = R.drawable.ic_event_read;
    public static final int unreadIcon = R.drawable.ic_event_unread;
    /**
     * Route, stop and event rows each come as a pair of a default and a selected icon.
     */
    public static final int routeDefault = R.drawable.ic_route_default;
    public static final int routeSelected = R.drawable.ic_route_selected;
    public static final int stopDefault = R.drawable.ic_stop_default;
    public static final int stopSelected = R.drawable.ic_stop_selected;
    public static final int eventDefault = R.drawable.ic_event_default;
    public static final int eventSelected = R.drawable.ic_event_selected;
    public static final int timeIcon = R.drawable.ic_time;
    /**
     * Day and month cells have separate backgrounds, each with a selected variant.
     */
    public static final int dayBackground = R.drawable.bg_date_day;
    public static final int monthBackground = R.drawable.bg_date_month;
    public static final int selectedDayBackground = R.drawable.bg_date_day_selected;
    public static final int selectedMonthBackground = R.drawable.bg_date_month_selected;
}
