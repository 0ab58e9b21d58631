package markerresources;

import com.dalvanix.avl.wintrack.R;

/** Resource ids under the names used by MapClusterItem (arrow map icons, PNG). */
public final class MarkerStyles {
    public static final int ic_moving_24dp = R.drawable.ic_arrow_green;
    public static final int ic_stopped_24dp = R.drawable.ic_arrow_red;
}
