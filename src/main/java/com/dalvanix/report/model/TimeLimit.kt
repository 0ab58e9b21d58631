/*
 * Pairs a Time with an optional list of weekday names, which Gson reads from the JSON key
 * weekdays.
 */
package com.dalvanix.report.model

import com.google.gson.annotations.SerializedName

data class TimeLimit(val time: Time, @SerializedName("weekdays") val weekDays: List<String>?)
