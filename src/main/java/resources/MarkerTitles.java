package resources;

import com.dalvanix.avl.wintrack.R;

/** Resource ids under the names used by RoutePreviewFragment. */
public final class MarkerTitles {
    public static final int start = R.string.marker_start;
    public static final int end = R.string.marker_end;
}
