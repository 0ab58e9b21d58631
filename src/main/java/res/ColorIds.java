package res;

import com.dalvanix.avl.wintrack.R;

/** Resource ids under the names used by EventAdapter. */
public final class ColorIds {
    public static final int readText = R.color.gray;
    public static final int unreadText = R.color.text_color;
    public static final int readBackground = R.color.white;
    public static final int unreadBackground = R.color.event_unread_background;
}
