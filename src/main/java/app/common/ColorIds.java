package app.common;

import com.dalvanix.avl.wintrack.R;

/** Resource ids under the names used by the snackbar helpers in ViewExtensionsKt. */
public final class ColorIds {
    public static final int snackbarBackground = R.color.md_grey_700;
    public static final int snackbarAction = R.color.colorAccent;
}
