/*
 * Holds one speed color entry whose Gson field names are shortened to c, k and v, and whose
 * getters and setters read and write the three fields directly.
 */
package com.dalvanix.login.model;

import com.google.gson.annotations.SerializedName;

public class SpeedColor {
    @SerializedName("c")
    private String color;
    @SerializedName("k")
    private String key;
    /**
     * Maps to JSON key v; if the key is missing, the field keeps the int default of 0.
     */
    @SerializedName("v")
    private int value;

    public String getColor() {
        return color;
    }

    public String getKey() {
        return key;
    }

    public int getValue() {
        return value;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
