package mapcontrol;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.content.ContextCompat;

import com.dalvanix.core.model.BaseEvent;
import com.dalvanix.core.model.BaseRoute;
import com.dalvanix.core.model.BaseStartEnd;
import com.dalvanix.core.model.BaseStop;
import com.dalvanix.core.model.BaseUnit;
import com.dalvanix.core.utils.BitmapUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import markers.MarkerHelper;
import resources.ColorRes;

/**
 * Draws the unit, event, stop and start/end markers and the route lines of a map screen.
 * moveCamera centres (markers) or fits (routes) the camera on what was drawn; showInfo opens the
 * marker's info window (title and snippet).
 */
public class MapOverlayManager {
  private static final int PADDING = 100;
  private static final float ZOOM = 15f;
  private final Context context;
  private final GoogleMap map;

  public MapOverlayManager(Context context, GoogleMap map) {
    this.context = context;
    this.map = map;
  }

  public Marker addEventMarker(BaseEvent event, boolean moveCamera, boolean showInfo) {
    return addPoint(event, BitmapUtil.load(context, BaseEvent.getEventIcon()), event.getName(), event.getDesc(),
        moveCamera, showInfo);
  }

  public Marker addStartEndMarker(BaseStartEnd startEnd, boolean moveCamera, boolean showInfo) {
    return addPoint(startEnd, BitmapUtil.load(context, BaseStartEnd.getStartIcon()), startEnd.getName(),
        startEnd.getTime(), moveCamera, showInfo);
  }

  public Marker addStopMarker(BaseStop stop, boolean moveCamera, boolean showInfo) {
    return addPoint(stop, BitmapUtil.load(context, BaseStop.getStopIcon()), stop.getName(), stop.getDuration(),
        moveCamera, showInfo);
  }

  /** The style drawable, turned to the unit's heading, with the unit's name under it. */
  public Marker addUnitMarker(BaseUnit unit, boolean satellite, boolean moveCamera, int style) {
    Bitmap icon = MarkerHelper.createUnitIcon(context, satellite, BitmapUtil.load(context, style), unit.getName(),
        unit.getAngle(), unit.getSpeed());
    return addPoint(unit, icon, unit.getName(), unit.getAddress(), moveCamera, false);
  }

  /** The style drawable turned to the unit's heading, without a name. */
  public Marker addSimpleUnitMarker(BaseUnit unit, boolean satellite, int style) {
    Bitmap icon = MarkerHelper.rotateIcon(BitmapUtil.load(context, style), unit.getAngle());
    return addPoint(unit, icon, unit.getName(), unit.getAddress(), false, false);
  }

  /** type is the route's place in the trip (0 first, 1 middle, 2 last, 3 only); every part is drawn alike. */
  public void drawRoute(int type, BaseRoute route, boolean moveCamera) {
    drawLine(route, ColorRes.drive, moveCamera);
  }

  /** The whole route in the inactive colour. */
  public void drawRouteOverview(BaseRoute route, boolean moveCamera) {
    drawLine(route, ColorRes.inactiveSegment, moveCamera);
  }

  private void drawLine(BaseRoute route, int color, boolean moveCamera) {
    if (route.getPoints() == null || route.getPoints().isEmpty()) return;
    map.addPolyline(new PolylineOptions().addAll(route.getPoints()).width(10f)
        .color(ContextCompat.getColor(context, color)));
    if (moveCamera) {
      LatLngBounds.Builder bounds = LatLngBounds.builder();
      for (LatLng point : route.getPoints()) bounds.include(point);
      map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), PADDING));
    }
  }

  private Marker addPoint(BaseUnit item, Bitmap icon, String title, String snippet, boolean moveCamera,
      boolean showInfo) {
    LatLng position = new LatLng(item.getLat(), item.getLng());
    Marker marker = map.addMarker(new MarkerOptions().position(position).title(title).snippet(snippet)
        .icon(BitmapDescriptorFactory.fromBitmap(icon)));
    if (moveCamera) map.animateCamera(CameraUpdateFactory.newLatLngZoom(position, ZOOM));
    if (showInfo && marker != null) marker.showInfoWindow();
    return marker;
  }
}
