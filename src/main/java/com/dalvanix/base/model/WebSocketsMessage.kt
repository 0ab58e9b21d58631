/*
 * Gson-mapped message where SerializedName binds the short JSON keys cv, lv, o, eh, e, d, addr and
 * id to readable properties. The four trailing fields carry no annotation, so Gson matches them by
 * their own names.
 */
package com.dalvanix.base.model

import com.google.gson.annotations.SerializedName

data class WebSocketsMessage(
    @SerializedName("cv")
    var connectionValid: Int = 0,
    @SerializedName("lv")
    var locationValid: Int = 0,
    @SerializedName("o")
    var odometer: Double = 0.0,
    @SerializedName("eh")
    var engineHours: Long = 0,
    @SerializedName("e")
    var signal: String? = null,
    @SerializedName("d")
    var positionData: List<Any?>? = null,
    @SerializedName("addr")
    var address: Address? = null,
    @SerializedName("id")
    var id: String? = null,

    val isV: Boolean = true,
    val isF: Boolean = false,
    val isS: Boolean = false,
    val l: List<String>? = null
) {
    /**
     * Starts from all defaults, then overwrites six fields, so signal, id and the four trailing
     * fields keep their default values.
     */
    constructor(
        connectionValid: Int,
        locationValid: Int,
        odometer: Double,
        engineHours: Long,
        positionData: List<Any?>,
        address: Address?
    ) : this() {
        this.connectionValid = connectionValid
        this.locationValid = locationValid
        this.odometer = odometer
        this.engineHours = engineHours
        this.positionData = positionData
        this.address = address
    }

}
