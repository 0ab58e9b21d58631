/*
 * Requests fine and coarse location through RxPermissions, whose combined request emits true only
 * when every listed permission is granted. When the caller marks the permission as required and it
 * is refused, an OK dialog shows the locationPermissionRequired string.
 */
package com.dalvanix.core.utils;

import android.Manifest;
import android.app.Activity;

import app.common.StringIds;

import com.tbruyelle.rxpermissions2.RxPermissions;

public class LocationPermissionUtils {

    private static void onLocationPermissionResult(boolean required, Activity context, Boolean isPermissionEnabled) throws Exception {
        if (required && !isPermissionEnabled) {
            String message = context.getString(StringIds.locationPermissionRequired);
            AppDialogs.showOkDialog(context, message);
        }
    }

    public static void requestLocationPermission(Activity context, boolean required) {
        RxPermissions rxPermissions = new RxPermissions(context);
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(isPermissionEnabled -> onLocationPermissionResult(required, context, isPermissionEnabled));
    }
}
