/*
 * Maps the date selector's view names onto R.id values for the selected date, scroll view, strip,
 * content, month and day views.
 */
package res;

import com.dalvanix.avl.wintrack.R;

/** Resource ids under the names used by DateSelectorFragment. */
public final class IdRes {
    public static final int selectedDateId = R.id.selectedDateId;
    public static final int scrollViewId = R.id.scrollViewId;
    public static final int dateStripId = R.id.dateStripId;
    public static final int contentId = R.id.contentId;
    public static final int monthId = R.id.monthId;
    public static final int dayId = R.id.dayId;
}
