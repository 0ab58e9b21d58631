package com.dalvanix.report.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * weekDays is nullable, so readers must handle a missing day list.
 */
data class TimeLimit(val time: Time, @c_2("weekdays") val weekDays: List<String>?)
