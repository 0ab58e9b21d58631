/*
 * Maps view names used by the event and trip-list adapters onto R.id values, one group per row
 * type.
 */
package res;

import com.dalvanix.avl.wintrack.R;

/** Resource ids under the names used by EventAdapter and MixedAdapter. */
public final class ViewIds {
    /**
     * Ids inside a swipeable event card, including the read action and its status icon and text.
     */
    public static final int swipeLayout = R.id.swipeLayout;
    public static final int eventCard = R.id.eventCard;
    public static final int eventName = R.id.eventName;
    public static final int eventDesc = R.id.eventDesc;
    public static final int eventTime = R.id.eventTime;
    public static final int eventImage = R.id.eventImage;
    public static final int readAction = R.id.readAction;
    public static final int readStatusIcon = R.id.readStatusIcon;
    public static final int readStatusText = R.id.readStatusText;
    /**
     * Route row: icon plus time, duration, distance and average speed fields.
     */
    public static final int routeRow = R.id.routeRow;
    public static final int routeIcon = R.id.routeIcon;
    public static final int routeTime = R.id.routeTime;
    public static final int routeDuration = R.id.routeDuration;
    public static final int routeDistance = R.id.routeDistance;
    public static final int routeAvgSpeed = R.id.routeAvgSpeed;
    /**
     * Stop row: icon, start and end times, and duration.
     */
    public static final int stopRow = R.id.stopRow;
    public static final int stopIcon = R.id.stopIcon;
    public static final int stopStart = R.id.stopStart;
    public static final int stopEnd = R.id.stopEnd;
    public static final int stopDuration = R.id.stopDuration;
    /**
     * Event row of the mixed trip list, separate from the eventCard ids above.
     */
    public static final int eventRow = R.id.eventRow;
    public static final int eventRowIcon = R.id.eventRowIcon;
    public static final int eventRowName = R.id.eventRowName;
    public static final int eventRowTime = R.id.eventRowTime;
}
