package res;

import com.dalvanix.avl.wintrack.R;

/** Resource ids under the names used by DateSelectorFragment. */
public final class ColorRes {
    public static final int textColor = R.color.text_color;
    public static final int selectedTextColor = R.color.white;
}
