/*
 * Names timeline colours for drives, stops, events and inactive parts; MapOverlayManager also
 * draws route lines with drive and inactiveSegment.
 */
package resources;

import com.dalvanix.avl.wintrack.R;

/** Resource ids under the names used by TripTimelineFragment. */
public final class ColorRes {
    public static final int drive = R.color.timeline_drive;
    /**
     * Same colour resource as drive.
     */
    public static final int driveSegment = R.color.timeline_drive;
    public static final int stop = R.color.timeline_stop;
    public static final int event = R.color.timeline_event;
    public static final int inactiveSegment = R.color.timeline_inactive;
}
