package res;

import com.dalvanix.avl.wintrack.R;

/** Resource ids under the names used by DateSelectorFragment (the date-time dialog's style). */
public final class IntegerIds {
    public static final int accentColor = R.style.custom_date_time_Picker;
}
