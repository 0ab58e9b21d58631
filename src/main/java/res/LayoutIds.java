package res;

import com.dalvanix.avl.wintrack.R;

/** Resource ids under the names used by EventAdapter, MixedAdapter and DateSelectorFragment. */
public final class LayoutIds {
    public static final int eventItem = R.layout.item_event;
    public static final int routeRowItem = R.layout.item_route_row;
    public static final int stopRowItem = R.layout.item_stop_row;
    public static final int eventRowItem = R.layout.item_event_row;
    public static final int dateItemLayout = R.layout.item_date;
    public static final int fragmentLayout = R.layout.fragment_date_selector;
}
