/*
 * Response packet whose payload, held in data, is an array of UserCommand objects.
 */
package com.dalvanix.unitDetails.model;

import com.dalvanix.base.model.ResponsePacket;
import com.dalvanix.base.model.UserCommand;

public class UserCommandResponse extends ResponsePacket {

    private UserCommand[] data;

    public UserCommand[] getData() {
        return data;
    }

    public void setData(UserCommand[] data) {
        this.data = data;
    }
}
