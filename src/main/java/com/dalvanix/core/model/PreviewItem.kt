/*
 * Holds one preview record whose short JSON keys are mapped by Gson, and converts it into a drive,
 * event or stop display model. Each converter formats the numbers with unit strings from the
 * Context and formats the dates through DateTimeUtils, passing LanguageHelper.isArabic() to each
 * date call.
 */
package com.dalvanix.core.model

import android.content.Context
import app.common.StringIds
import com.dalvanix.core.utils.DateTimeUtils
import com.dalvanix.core.utils.LanguageHelper
import com.google.gson.annotations.SerializedName
import java.text.DecimalFormat
import java.util.Date
import kotlin.math.roundToInt

data class PreviewItem(
    val type: String? = null,
    val name: String? = null,
    val address: String? = null,
    val loc: List<Double>? = null,
    val extent: List<Double>? = null,
    @SerializedName("fc") val fuelConsumption: Double? = null,
    @SerializedName("avgSpd") val avgSpeed: Double? = null,
    @SerializedName("maxSpd") val maxSpeed: Double? = null,
    @SerializedName("rl") val routeLength: Double?,
    @SerializedName("dt") val startDate: Double,
    @SerializedName("edt") val endDate: Double,
    @SerializedName("du") val duration: Double? = null
) {

    /**
     * Builds a drive summary; duration must be non-null because it is unwrapped with !!, and
     * startDate and endDate are read as epoch milliseconds.
     */
    fun getBaseDrive(context: Context): BaseRoute = BaseRoute().also {
        val endTime =
            DateTimeUtils.formatDateTime(LanguageHelper.isArabic(), Date(endDate.toLong()))
        val startTime =
            DateTimeUtils.formatDateTime(LanguageHelper.isArabic(), Date(startDate.toLong()))

        // Divides routeLength by 1000 and keeps at most one decimal, so 12345.0 gives 12.3; a null
        // length shows as 0.
        it.distance = "${DecimalFormat("#.#").format((routeLength ?: 0.0) / 1000)} ${context.getString(
            StringIds.distanceUnit)}"
        // roundToInt rounds to the nearest whole number, so 42.5 becomes 43.
        it.avgSpeed = "${avgSpeed?.roundToInt()} ${context.getString(StringIds.avgSpeedUnit)}"
        it.maxSpeed = "${maxSpeed?.roundToInt()} ${context.getString(StringIds.maxSpeedUnit)}"
        it.duration = DateTimeUtils.formatDurationShort(context, duration!!.toLong())
        it.time = startTime
        it.endTime = endTime
        // extent holds [startLng, startLat, endLng, endLat]
        if (extent != null) {
            it.startLat = extent[1]
            it.startLng = extent[0]
            it.endLat = extent[3]
            it.endLng = extent[2]
        }
    }

    /**
     * loc is read as [lng, lat] and must hold at least two values; a null loc throws at the !!.
     */
    fun getBaseEvent(context: Context): BaseEvent = BaseEvent().also {
        val startTime = DateTimeUtils.formatDateTime(LanguageHelper.isArabic(), Date(startDate.toLong()))
        it.time = DateTimeUtils.formatTimeOfDay(startTime)
        it.lat = loc?.get(1)!!
        it.lng = loc[0]
        it.name = name
    }

    fun getBaseStop(context: Context, parking: Boolean): BaseStop = BaseStop().also {
        val startTime = DateTimeUtils.formatDateTime(LanguageHelper.isArabic(), Date(startDate.toLong()))
        // Keeps a full duration text and a short one; the short form requires a non-null duration.
        it.duration = duration?.let { it1 -> DateTimeUtils.formatSecondsDuration(context, it1.toLong()) }
        it.durationMinimize = DateTimeUtils.formatDurationShort(context, duration!!.toLong())
        it.start = DateTimeUtils.formatTime(LanguageHelper.isArabic(), Date(startDate.toLong()))
        it.end = DateTimeUtils.formatTime(LanguageHelper.isArabic(), Date(endDate.toLong()))
        it.time = DateTimeUtils.formatTimeOfDay(startTime)
        // Unlike getBaseEvent, a missing loc gives 0.0 coordinates instead of throwing.
        it.lat = loc?.get(1) ?: 0.0
        it.lng = loc?.get(0) ?: 0.0
        it.isParking = parking
    }
}
