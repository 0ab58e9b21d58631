/*
 * Holds a time window as from and to strings, with an inverse flag that defaults to false.
 */
package com.dalvanix.report.model

data class Time(val inverse: Boolean = false, val from: String, val to: String)
