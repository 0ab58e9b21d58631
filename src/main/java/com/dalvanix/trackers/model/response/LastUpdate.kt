/*
 * Holds a latest position report parsed by Gson from short JSON keys: address, tracker and server
 * timestamps, coordinates, speed, altitude, angle, acc flag and a free-form parameter map. The two
 * @Transient flags are skipped by Gson by default and by Java serialization, so they come back
 * false after a round trip.
 */
package com.dalvanix.trackers.model.response

import com.dalvanix.base.model.Address
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Non-null fields default to zero, so JSON without lat and lng gives 0.0, 0.0 rather than null.
 */
data class LastUpdate (
        @SerializedName("addr")
        var address: Address? = null,
        @SerializedName("dtt")
        var trackerDate: Long? = 0,
        @SerializedName("dts")
        var serverDate: Long = 0,
        @SerializedName("lat")
        var lat: Double = 0.0,
        @SerializedName("lng")
        var lng: Double = 0.0,
        @SerializedName("acc")
        var accOn: Int = 0,
        @SerializedName("vCon")
        var isValidConnection: Int? = 0,
        @SerializedName("spd")
        var speed: Int = 0,
        @SerializedName("alt")
        var altitude: Double? = 0.0,
        @SerializedName("ang")
        var angle: Float = 0f,
        @SerializedName("prms")
        var paramters: HashMap<String,Any> = hashMapOf(),
        @Transient
        var isUnitUpdatedLocation: Boolean = false,
        @Transient
        var isTrackerUpdatedLocation: Boolean = false): Serializable {}
