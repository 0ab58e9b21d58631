package mapcontrol;

import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/** Camera and map-type moves of one map screen. Bounds are fitted with a 100 px margin. */
public class MapCameraController {
  private static final int PADDING = 100;
  private final GoogleMap map;

  public MapCameraController(GoogleMap map) {
    this.map = map;
  }

  public GoogleMap getMap() {
    return map;
  }

  /** mapType is a GoogleMap.MAP_TYPE_* code (the stored map style); styleButton, when given, is marked selected. */
  public void setMapType(int mapType, View styleButton) {
    map.setMapType(mapType);
    if (styleButton != null) styleButton.setSelected(true);
  }

  public Marker addMarker(MarkerOptions options) {
    return map.addMarker(options);
  }

  public void moveCamera(LatLng target, int zoom) {
    map.moveCamera(CameraUpdateFactory.newLatLngZoom(target, zoom));
  }

  public void moveToBounds(LatLngBounds bounds) {
    map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, PADDING));
  }

  public void animateToBounds(LatLngBounds bounds, int durationMs) {
    map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, PADDING), durationMs, null);
  }
}
