package location;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.location.LocationServices;

/** The location API for a GoogleApiClient, and the device's location source. */
public final class LocationClientFactory {
  public static final Api<Api.ApiOptions.NoOptions> API = LocationServices.API;

  private LocationClientFactory() {}

  public static MarkerUtils create(Context context) {
    return new MarkerUtils(context);
  }
}
