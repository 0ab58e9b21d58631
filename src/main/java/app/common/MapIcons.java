package app.common;

import com.dalvanix.avl.wintrack.R;

/** Resource ids under the names used by ListDividerDecoration and the Base* map models. */
public final class MapIcons {
    public static final int divider = R.drawable.list_divider;
    public static final int EVENT = R.drawable.ic_marker_event;
    public static final int startIcon = R.drawable.ic_marker_start;
    public static final int stopIcon = R.drawable.ic_marker_stop;
}
