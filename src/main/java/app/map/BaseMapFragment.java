/*
 * Hosts a Google MapView in a view-binding fragment and ties the map to the fragment lifecycle.
 * onViewReady asks for location permission, creates and resumes the MapView, builds a location API
 * client, initializes the maps library, then passes this fragment as the ready callback.
 * onMapReady stores the map, builds the camera controller and overlay manager, and configures the
 * map, so googleMap, mapController and overlayManager stay null until then and subclasses must
 * wait for it. The other lifecycle callbacks forward to mapView, and the location client is
 * connected in onStart and disconnected in onStop.
 */
package app.map;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.dalvanix.core.utils.LocationPermissionUtils;
import com.dalvanix.core.utils.MessageUtils;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;

import mapcontrol.MapCameraController;
import mapcontrol.MapOverlayManager;

import location.LocationClientFactory;
import location.MarkerUtils;

import androidx.viewbinding.ViewBinding;

import resources.CardIds;

import app.ui.base.BaseFragment;

import androidx.fragment.app.FragmentActivity;

import stubs.maps.MapStandIn;

public class BaseMapFragment<T extends ViewBinding> extends BaseFragment<T>
    implements OnMapReadyCallback {
  /**
   * Stays null when building it throws in onViewReady; onLocationButtonClicked and onStop test for
   * that.
   */
  private GoogleApiClient locationClient;
  protected boolean satelliteEnabled;
  protected MapCameraController mapController;
  protected MapOverlayManager overlayManager;
  MapView mapView;
  /**
   * Set only in onMapReady; subclasses test it for null before drawing.
   */
  protected GoogleMap googleMap = null;
  protected MarkerUtils locationSource;
  /**
   * Passed to mapController.setMapType once the map is ready; setMapStyle after that point only
   * stores the value and does not restyle the map.
   */
  protected int mapStyle = 1;
  protected View mapPlaceholder;

  public void setMapStyle(int style) {
    mapStyle = style;
  }

  @Override
  public void onViewReady(Bundle savedInstanceState) {
    FragmentActivity activity = getActivity();
    if (activity != null) {
      LocationPermissionUtils.requestLocationPermission(activity, false);
    }

    // findMapView uses requireView, so this must run after the view exists; the MapView needs
    // onCreate before any other lifecycle call.
    mapView = findMapView();
    mapView.onCreate(savedInstanceState);
    mapView.onResume();

    // A failure here is only printed; the map is still requested below, but locationClient may
    // stay null.
    try {
      locationClient = new GoogleApiClient.Builder(getContext())
              .addApi(LocationClientFactory.API)
              .build();
      final Context context = getActivity();
      if (context != null) {
        // Initialization is skipped when the fragment is not attached to an activity.
        if (isAdded()) {
          MapsInitializer.initialize(
                  context.getApplicationContext());
        }
      }
    } catch (Exception err) {
      err.printStackTrace();
    }

      MapStandIn.getMapAsync(mapView, this);
  }

  /** The MapView of this screen's layout. */
  protected MapView findMapView() {
    return requireView().findViewById(CardIds.mapView);
  }

  /**
   * Only stores the flag; subclasses pass it when they build unit markers.
   */
  public void setSatelliteEnabled(boolean enabled) {
    satelliteEnabled = enabled;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Assumes onViewReady already ran, since mapView is used without a null check.
    mapView.onDestroy();
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
    // Like onDestroy, this expects mapView to have been set in onViewReady.
    mapView.onLowMemory();
  }

  @Override
  public void onMapReady(GoogleMap googleMap) {
    // Any exception is logged, so the fields set before the failing step keep their values and the
    // later steps are skipped.
    try {
      this.googleMap = googleMap;
      mapController = new MapCameraController(this.googleMap);
      overlayManager = new MapOverlayManager(getContext(), this.googleMap);
      setupMap();
    } catch (Exception e) {
      MessageUtils.logException(e);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    mapView.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    mapView.onResume();
  }

  private void setupMap() {
    try {
      // hide the map's built-in control, looked up by its internal view ids
      View parent = (View) requireView().findViewById(Integer.parseInt("1")).getParent();
      mapPlaceholder = parent.findViewById(Integer.parseInt("2"));
      if (mapPlaceholder != null) {
        mapPlaceholder.setVisibility(View.GONE);
      }
      mapController.setMapType(mapStyle, null);
      // Throws SecurityException without location permission; the catch below then skips the
      // toolbar, zoom, location source and button listener steps.
      googleMap.setMyLocationEnabled(true);
      googleMap.getUiSettings().setMapToolbarEnabled(false);
      googleMap.getUiSettings().setZoomControlsEnabled(false);

      locationSource = LocationClientFactory.create(getContext());
      googleMap.setOnMyLocationButtonClickListener(
              () -> onLocationButtonClicked());
    } catch (SecurityException e) {
      MessageUtils.logException(e);
    }
  }

  /**
   * Because it returns false, the map still runs its default my-location behaviour after the
   * location request is made.
   */
  private boolean onLocationButtonClicked() {
    // returns true if the event has been consumed, false otherwise
    if (locationClient != null) {
      locationSource.getProvider().requestLocation(
          getContext(),
          location -> handleLocation(location));
    }
    return false;
  }

  private static void handleLocation(Location location) {
  }

  @Override
  public void onStart() {
    super.onStart();
    // Guarded because locationClient stays null when building it failed in onViewReady.
    if (locationClient != null) {
      locationClient.connect();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // Disconnects only when a connection exists or is in progress.
    if (locationClient != null
        && (locationClient.isConnected() || locationClient.isConnecting())) {
      locationClient.disconnect();
    }
  }
}
