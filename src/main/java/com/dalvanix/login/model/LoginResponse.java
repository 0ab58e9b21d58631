/*
 * Login response packet that extends ResponsePacket with a single data payload, exposed through
 * getData and setData.
 */
package com.dalvanix.login.model;

import com.dalvanix.base.model.ResponsePacket;

public class LoginResponse extends ResponsePacket {
    private UserResponse data;

    public UserResponse getData() {
        return data;
    }

    public void setData (User data) {
        this.data = data;
    }
}
