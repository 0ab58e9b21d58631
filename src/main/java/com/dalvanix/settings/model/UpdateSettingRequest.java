/*
 * Holds user settings values as a request body: timezone, map position and icon strings, a
 * notification flag, a device and a units string. Every field is a plain getter and setter pair
 * with no checks.
 */
package com.dalvanix.settings.model;

import com.dalvanix.login.model.UserDevice;

public class UpdateSettingRequest {
    private String timezone;
    private String rememberMapPosition;
    private String mapIcon;
    private boolean notification;
    private UserDevice device;
    /**
     * The only field with a default: a request built without setUnites still carries "km,l,c",
     * while the other references start null and notification false.
     */
    private String unites = "km,l,c";

    public String getUnites() {
        return unites;
    }

    public void setUnites(String unites){
        this.unites = unites;
    }

    public String getRememberMapPosition() {
        return rememberMapPosition;
    }

    public void setRememberMapPosition(String rememberMapPosition) {
        this.rememberMapPosition = rememberMapPosition;
    }

    public String getMapIcon() {
        return mapIcon;
    }

    public void setMapIcon(String mapIcon) {
        this.mapIcon = mapIcon;
    }

    public boolean isNotification() {
        return notification;
    }

    public void setNotification(boolean notification) {
        this.notification = notification;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public UserDevice getDevice() {
        return device;
    }

    public void setDevice(UserDevice device) {
        this.device = device;
    }
}
