/*
 * Fills a UnitDetailsActivity's drawable and text fields from resources once the base toolbar
 * binding has run. One constructor binds against the activity's window decor view. The other takes
 * any source view and reads from that view's context the two live-tracking icons, the info labels,
 * the error texts and the play and pause titles.
 */
package com.dalvanix.unitDetails;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.base.BaseToolbarActivity_ViewBinding;

public final class UnitDetailsActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  public UnitDetailsActivity_ViewBinding(UnitDetailsActivity target) {
    // Uses the decor view, so the activity's window must already exist when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public UnitDetailsActivity_ViewBinding(UnitDetailsActivity target, View source) {
    super(target, source);

    // Every value is read from the source view's context, so that context must be able to resolve
    // each of these drawable and string resources.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat resolves the drawable from the context, and the activity's theme applies to
    // the result.
    target.liveTrackingOff = ContextCompat.getDrawable(context, R.drawable.ic_live_tracking_off);
    target.liveTrackingOn = ContextCompat.getDrawable(context, R.drawable.ic_live_tracking_on);
    target.infoHardware = res.getString(R.string.tracking_info_hardware);
    target.infoCounters = res.getString(R.string.tracking_info_counters);
    target.infoParameters = res.getString(R.string.tracking_info_parameters);
    target.infoSensors = res.getString(R.string.tracking_info_sensors);
    target.infoDeviceType = res.getString(R.string.tracking_info_device_type);
    target.infoPhone = res.getString(R.string.tracking_info_phone);
    target.infoId = res.getString(R.string.tracking_info_id);
    target.infoCountersMileage = res.getString(R.string.tracking_info_mileage_counter);
    target.infoEngineHours = res.getString(R.string.tracking_info_engine_hours);
    target.infoLastMessage = res.getString(R.string.tracking_info_last_msg);
    target.infoAddress = res.getString(R.string.tracking_info_address);
    target.infoSatellites = res.getString(R.string.tracking_info_satellites);
    target.infoAltitude = res.getString(R.string.tracking_info_altitude);
    target.error = res.getString(R.string.error_occ);
    target.addressUnknown = res.getString(R.string.address_unknown);
    target.gpsError = res.getString(R.string.gps_dialog_msg);
    target.playTitle = res.getString(R.string.history_menu_play_title);
    target.pauseTitle = res.getString(R.string.history_menu_pause_title);
  }
}
