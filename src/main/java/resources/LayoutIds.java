package resources;

import com.dalvanix.avl.wintrack.R;

/** Resource ids under the names used by TripTimelineFragment and RoutePreviewFragment. */
public final class LayoutIds {
    public static final int fragmentTripTimeline = R.layout.fragment_trip_timeline;
    public static final int speedDialog = R.layout.dialog_speed;
    public static final int routePreview = R.layout.fragment_route_preview;
}
