package location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

/** The device's location source: the fused location provider's last known fix. */
public final class MarkerUtils {
  private final FusedLocationProviderClient client;

  MarkerUtils(Context context) {
    client = LocationServices.getFusedLocationProviderClient(context);
  }

  public MarkerUtils getProvider() {
    return this;
  }

  /** Calls back with the last known location, when there is one and location permission is granted. */
  @SuppressLint("MissingPermission")
  public void requestLocation(Context context, OnSuccessListener<Location> callback) {
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        != PackageManager.PERMISSION_GRANTED) return;
    client.getLastLocation().addOnSuccessListener(location -> {
      if (location != null) callback.onSuccess(location);
    });
  }
}
