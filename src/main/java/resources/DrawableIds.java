/*
 * Names the timeline's icons for trip parts, favourite state and play mode.
 */
package resources;

import com.dalvanix.avl.wintrack.R;

/** Resource ids under the names used by TripTimelineFragment. */
public final class DrawableIds {
    /**
     * These three are the same drawables that res.DrawableIds names routeDefault, stopDefault and
     * eventDefault.
     */
    public static final int driveIcon = R.drawable.ic_route_default;
    public static final int stopIcon = R.drawable.ic_stop_default;
    public static final int eventIcon = R.drawable.ic_event_default;
    public static final int favoriteIcon = R.drawable.ic_favorite;
    public static final int notFavoriteIcon = R.drawable.ic_favorite_empty;
    public static final int playModeOnIcon = R.drawable.ic_live_tracking_on;
    public static final int playModeOffIcon = R.drawable.ic_live_tracking_off;
}
