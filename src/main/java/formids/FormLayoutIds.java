package formids;

import com.dalvanix.avl.wintrack.R;

/** Resource ids under the names used by FormBinding and ContactUsFragment. */
public final class FormLayoutIds {
    public static final int form = R.layout.fragment_contact_us;
    public static final int spinnerItem = android.R.layout.simple_spinner_item;
    public static final int spinnerDropdownItem = android.R.layout.simple_spinner_dropdown_item;
}
