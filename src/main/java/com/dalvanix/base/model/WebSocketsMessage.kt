package com.dalvanix.base.model

import com.google.gson.annotations.SerializedName as c_2

data class WebSocketsMessage(
    @c_2("cv")
    var connectionValid: Int = 0,
    @c_2("lv")
    var locationValid: Int = 0,
    @c_2("o")
    var odometer: Double = 0.0,
    @c_2("eh")
    var engineHours: Long = 0,
    @c_2("e")
    var signal: String? = null,
    @c_2("d")
    var positionData: List<Any?>? = null,
    @c_2("addr")
    var address: Address? = null,
    @c_2("id")
    var id: String? = null,

    val isV: Boolean = true,
    val isF: Boolean = false,
    val isS: Boolean = false,
    val l: List<String>? = null
) {
    /**
     * Leaves id, signal, isV, isF, isS and l at their defaults; positionData must be non-null
     * here.
     */
    constructor(
        connectionValid: Int,
        locationValid: Int,
        odometer: Double,
        engineHours: Long,
        positionData: List<Any?>,
        address: Address?
    ) : this() {
        // These run after this(), overwriting the primary constructor's defaults.
        this.connectionValid = connectionValid
        this.locationValid = locationValid
        this.odometer = odometer
        this.engineHours = engineHours
        this.positionData = positionData
        this.address = address
    }

}
