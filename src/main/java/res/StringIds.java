package res;

import com.dalvanix.avl.wintrack.R;

/** Resource ids under the names used by EventAdapter. */
public final class StringIds {
    public static final int readLabel = R.string.event_read;
    public static final int unreadLabel = R.string.event_unread;
}
