package res;

import com.dalvanix.avl.wintrack.R;

/** Resource ids under the names used by DateSelectorFragment (View tag keys, so they are ids). */
public final class StringRes {
    public static final int dateTagKey = R.id.date_tag_key;
    public static final int positionTagKey = R.id.position_tag_key;
}
