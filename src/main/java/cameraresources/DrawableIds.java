package cameraresources;

import com.dalvanix.avl.wintrack.R;

/** Resource ids under the names used by WebViewActivity. */
public final class DrawableIds {
    public static final int ICON_ON = R.drawable.ic_camera_on;
    public static final int ICON_OFF = R.drawable.ic_camera_off;
}
