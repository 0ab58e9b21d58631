package resources;

import com.dalvanix.avl.wintrack.R;

/** Resource ids under the names used by CustomTextView, CustomButton and CustomEditText. */
public final class Styleable {
    public static final int[] CustomTextView = R.styleable.CustomTextView;
    public static final int fontPath = R.styleable.CustomTextView_fontPath;
}
