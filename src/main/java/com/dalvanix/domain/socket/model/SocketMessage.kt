/*
 * Gson model of a socket message: a type string plus a map from key to SocketData, whose short
 * JSON keys map onto readable fields through SerializedName. Each SocketData holds a raw
 * positional list under d, which GpsDeviceData.setGpsDevice turns into named fields by index.
 * @Keep stops the shrinker from removing or renaming these classes, which Gson reads by
 * reflection.
 */
package com.dalvanix.domain.socket.model

import androidx.annotation.Keep
import com.dalvanix.base.model.Address
import com.google.gson.annotations.SerializedName

@Keep
data class SocketMessage(
    var data: Map<String, SocketData>? = null,
    var type: String? = null
) {

    @Keep
    data class SocketData(
        @SerializedName("cv")
        var connectionValid: Int? = null,
        @SerializedName("lv")
        var locationValid: Int? = null,
        @SerializedName("o")
        var odometer: Double? = null,
        @SerializedName("eh")
        var engineHours: Long? = null,
        @SerializedName("e")
        var signal: String? = null,
        @SerializedName("addr")
        var address: Address? = null,
        @SerializedName("d")
        var gpsDeviceData: List<Any>? = null
    ) {


        @Keep
        class GpsDeviceData {
            var serverData: Long? = null
            var trackerData: Long? = null
            var latitude: Double? = null
            var longitude: Double? = null
            var altitude: Double? = null
            var angle: Float? = null
            var speed: Float? = null
            var params: HashMap<String, Any>? = null
            var isEngineOn: Int? = null
            var engineChangeTime: Long? = null
            var paramsWithDate: HashMap<String, Parameter>? = null


            // Fills the fields from the positional values of a raw device record.
            fun setGpsDevice(gpsDeviceData: List<Any>) {
                // Needs at least 12 entries whose runtime types match each cast; a shorter list
                // throws IndexOutOfBoundsException and a mismatched type throws
                // ClassCastException, leaving the fields before it already set. For example, index
                // 2 becomes latitude and index 3 longitude.
                this.serverData = gpsDeviceData[0] as Long
                this.trackerData = gpsDeviceData[1] as Long
                this.latitude = gpsDeviceData[2] as Double
                this.longitude = gpsDeviceData[3] as Double
                this.altitude = gpsDeviceData[4] as Double
                this.angle = gpsDeviceData[5] as Float
                this.angle = gpsDeviceData[6] as Float
                this.speed = gpsDeviceData[7] as Float
                this.params = gpsDeviceData[8] as HashMap<String, Any>
                this.isEngineOn = gpsDeviceData[9] as Int
                this.engineChangeTime = gpsDeviceData[10] as Long
                this.paramsWithDate = gpsDeviceData[11] as HashMap<String, Parameter>
            }

            /**
             * A parameter value paired with the time it last changed, read from the keys v and
             * cdt.
             */
            @Keep
            data class Parameter(
                @SerializedName("v")
                val value: Any? = null,
                @SerializedName("cdt")
                val changeDate: Long? = null
            )


        }
    }
}
