/*
 * Sensor interval holding a message count that defaults to zero and an optional period.
 */
package com.dalvanix.report.model

data class SensorInterval(val messages: Int = 0, val period: String?)
