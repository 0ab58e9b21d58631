/*
 * Mutable holder tying an optional Sensor to from/to values, two flags and a message count.
 */
package com.dalvanix.base.model

data class SensorValue(
    var from: Int = 0,
    var to: Int = 0,
    var isOn: Boolean = true,
    var isOff:Boolean = true,
    var sensor: Sensor? = null,
    var messages: Int = 0
)
