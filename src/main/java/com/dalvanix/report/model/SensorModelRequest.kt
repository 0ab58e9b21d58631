/*
 * Named sensor criteria with optional high and low strings and optional on and off flags.
 */
package com.dalvanix.report.model

data class SensorModelRequest(val name: String, val highVal: String?, val lowVal: String?, val onVal: Boolean?, val offVal: Boolean?)
