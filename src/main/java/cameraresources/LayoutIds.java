package cameraresources;

import com.dalvanix.avl.wintrack.R;

/** Resource ids under the names used by WebViewActivity. */
public final class LayoutIds {
    public static final int ACTIVITY_WEB_VIEW = R.layout.activity_web_view;
}
