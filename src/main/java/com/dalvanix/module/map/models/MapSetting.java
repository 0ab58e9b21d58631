/*
 * Wraps a saved map camera position, and @Keep stops code shrinking from removing or renaming the
 * class and its members.
 */
package com.dalvanix.module.map.models;

import androidx.annotation.Keep;

import com.google.android.gms.maps.model.CameraPosition;

@Keep
public class MapSetting {

    private CameraPosition cameraPosition;

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setCameraPosition(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

}
