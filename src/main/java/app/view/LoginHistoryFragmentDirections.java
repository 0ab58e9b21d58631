package app.view;

import com.dalvanix.avl.wintrack.R;

/** View tag keys under the names ViewTagHelper uses. */
public final class LoginHistoryFragmentDirections {
    public static final int jobTagId = R.id.view_job_tag_key;
    public static final int flagTagId = R.id.view_flag_tag_key;

    private LoginHistoryFragmentDirections() {
    }
}
