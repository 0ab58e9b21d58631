package resources;

import com.dalvanix.avl.wintrack.R;

/** Resource ids under the names used by BaseMapFragment and RoutePreviewFragment. */
public final class CardIds {
    public static final int mapView = R.id.mapView;
    public static final int summaryCard = R.id.summaryCard;
    public static final int detailCard = R.id.detailCard;
    public static final int infoCard = R.id.infoCard;
}
