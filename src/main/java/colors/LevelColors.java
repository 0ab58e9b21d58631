package colors;

import com.dalvanix.avl.wintrack.R;

/** Resource ids under the names used by AppUtils.getLevelColor. */
public final class LevelColors {
    public static final int upTo20 = R.color.md_green_400;
    public static final int upTo50 = R.color.main_dashboard;
    public static final int upTo100 = R.color.colorAccent;
    public static final int above100 = R.color.red;
}
