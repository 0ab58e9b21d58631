/*
 * Logout request body that carries a single UserDevice in its device field.
 */
package com.dalvanix.login.model;

public class LogoutRequest {

    private UserDevice device;

    public UserDevice getDevice() {
        return device;
    }

    public void setDevice(UserDevice device) {
        this.device = device;
    }

}
