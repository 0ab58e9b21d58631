/*
 * Response packet whose payload, held in data, is an array of Sensor objects.
 */
package com.dalvanix.unitDetails.model;

import com.dalvanix.base.model.ResponsePacket;
import com.dalvanix.base.model.Sensor;

public class SensorsResponse extends ResponsePacket {

    private Sensor[] data;

    public Sensor[] getData() {
        return data;
    }

    public void setData(Sensor[] data) {
        this.data = data;
    }

}
