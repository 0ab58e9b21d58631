package colors;

import com.dalvanix.avl.wintrack.R;

/** Resource ids under the names used by CustomProgressBar. */
public final class ColorRes {
    public static final int driveColor = R.color.timeline_drive;
    public static final int driveLabelColor = R.color.timeline_drive_label;
    public static final int parkingColor = R.color.timeline_stop;
    public static final int eventColor = R.color.timeline_event;
}
