/*
 * Repeats card view ids from the generated R class under the very same names, so code can reach
 * them through one class. The fields are plain constants with no behaviour; the order is
 * alphabetical, not the order of any layout.
 */
package cardids;

import com.dalvanix.avl.wintrack.R;

/** Resource ids under the names used by TripCardBinding (card_trip) and DashboardBinding (card_unit_info). */
public final class CardIds {
    /**
     * Each field is the R id of the same name, so renaming or deleting a view id in a layout
     * breaks this line at compile time rather than failing at run time.
     */
    public static final int alertImage = R.id.alertImage;
    public static final int centerIcon = R.id.centerIcon;
    public static final int dateText = R.id.dateText;
    public static final int distanceText = R.id.distanceText;
    public static final int divider = R.id.divider;
    public static final int leftIcon = R.id.leftIcon;
    public static final int logoImage = R.id.logoImage;
    public static final int primaryFab = R.id.primaryFab;
    public static final int rightIcon = R.id.rightIcon;
    public static final int secondaryFab = R.id.secondaryFab;
    public static final int signalImage = R.id.signalImage;
    public static final int speedText = R.id.speedText;
    public static final int speedometer = R.id.speedometer;
    public static final int statusImage = R.id.statusImage;
    public static final int subtitleText = R.id.subtitleText;
    public static final int tertiaryFab = R.id.tertiaryFab;
    public static final int timeText = R.id.timeText;
    public static final int titleText = R.id.titleText;
    public static final int unitText = R.id.unitText;
    public static final int valueText = R.id.valueText;
}
