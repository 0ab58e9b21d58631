package com.dalvanix.base.model;

import static org.junit.Assert.assertEquals;

import com.dalvanix.trackers.model.response.SensorsItem;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.Collections;

/** How a unit's sensor reading is turned into the value that unit details shows. */
public class SensorTest {
    /** A reading below the calibrated range takes the lowest point's y, even when that y is above the highest x. */
    @Test
    public void readingBelowTheCalibrationTakesTheLowestPoint() {
        SensorsItem sensor = new Gson().fromJson("{\"result_type\":\"value\",\"param\":\"adc\",\"units\":\"l\","
                + "\"calibration\":[{\"x\":10,\"y\":100},{\"x\":20,\"y\":200}]}", SensorsItem.class);
        assertEquals("100 l", Sensor.getSensorValue(Collections.singletonMap("adc", 5), sensor).get("str"));
    }
}
