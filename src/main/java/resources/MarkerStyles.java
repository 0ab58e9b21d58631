/*
 * Names the marker images for units, trip points, events and stops on the route preview.
 */
package resources;

import com.dalvanix.avl.wintrack.R;

/** Resource ids under the names used by RoutePreviewFragment (marker images, PNG). */
public final class MarkerStyles {
    public static final int unitMoving = R.drawable.ic_unit_moving;
    public static final int unitStopped = R.drawable.ic_unit_stopped;
    /**
     * The same arrow drawables that markerresources.MarkerStyles names ic_moving_24dp and
     * ic_stopped_24dp.
     */
    public static final int arrowMoving = R.drawable.ic_arrow_green;
    public static final int arrowStopped = R.drawable.ic_arrow_red;
    public static final int defaultPoint = R.drawable.ic_marker_point;
    public static final int event = R.drawable.ic_marker_event;
    /**
     * Events and stops each have a plain and a selected marker image.
     */
    public static final int eventSelected = R.drawable.ic_marker_event_selected;
    public static final int stop = R.drawable.ic_marker_stop;
    public static final int stopSelected = R.drawable.ic_marker_stop_selected;
}
