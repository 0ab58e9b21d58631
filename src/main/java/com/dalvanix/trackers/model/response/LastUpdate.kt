package com.dalvanix.trackers.model.response

import com.dalvanix.base.model.Address
import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

data class LastUpdate (
        @c_2("addr")
        var address: Address? = null,
        @c_2("dtt")
        var trackerDate: Long? = 0,
        @c_2("dts")
        var serverDate: Long = 0,
        @c_2("lat")
        var lat: Double = 0.0,
        @c_2("lng")
        var lng: Double = 0.0,
        @c_2("acc")
        var accOn: Int = 0,
        @c_2("vCon")
        var isValidConnection: Int? = 0,
        @c_2("spd")
        var speed: Int = 0,
        @c_2("alt")
        var altitude: Double? = 0.0,
        @c_2("ang")
        var angle: Float = 0f,
        @c_2("prms")
        var paramters: HashMap<String,Any> = hashMapOf(),
        @Transient
        var isUnitUpdatedLocation: Boolean = false,
        @Transient
        var isTrackerUpdatedLocation: Boolean = false): Serializable {}
