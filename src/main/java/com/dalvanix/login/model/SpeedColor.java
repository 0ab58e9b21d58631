package com.dalvanix.login.model;

import x7.c_2;

/**
 * One entry of a speed colour table; UserMap holds these as an array.
 */
public class SpeedColor {
    @c_2("c")
    private String color;
    @c_2("k")
    private String key;
    /**
     * value is numeric, while color and key stay strings.
     */
    @c_2("v")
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
