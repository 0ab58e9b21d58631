/*
 * Holds the Gson-mapped response for a paged list of tracked units, with nested types for each
 * unit's counters, profile, latest position report, commands and sensors. `@SerializedName` maps
 * the JSON keys to property names, and fields without it use the Kotlin name as the key. `@Keep`
 * stops shrinkers from renaming these classes, so reflective mapping still finds the fields. The
 * only logic is `Sensor.getSensorValue`, which reads a sensor's `param` key from a supplied map
 * and turns the raw reading into a `"val"` entry and a display `"str"` entry, according to the
 * sensor's `resultType`.
 */
package com.dalvanix.domain.home.model

import androidx.annotation.Keep
import com.dalvanix.core.utils.AppUtils
import com.dalvanix.module.remote.base.BaseResponse
import com.google.gson.annotations.SerializedName
import java.text.DecimalFormat

/**
 * Top-level payload: `data` holds the units of one page and `pagination` holds the paging
 * counters; either stays null when the JSON omits it.
 */
@Keep
data class UnitsListResponse(
    var data: ArrayList<Data>? = null,
    var pagination: Pagination? = null,
) : BaseResponse() {

    /**
     * One tracked unit. Snake-case keys are mapped explicitly, while keys such as `icon`,
     * `iconUrl`, `hasCCTV` and `imei` are matched by their exact Kotlin names.
     */
    @Keep
    data class Data(
        @SerializedName("_id")
        var id: String,
        var icon: String? = null,
        @SerializedName("driver_id")
        var driverId: String? = null,
        @SerializedName("tailer_id")
        var tailerId: String? = null,
        var counters: Counters? = null,
        var profile: Profile? = null,
        @SerializedName("device_password")
        var devicePassword: String? = null,
        var name: String? = null,
        @SerializedName("operation_code")
        var operationCode: String? = null,
        var imei: String? = null,
        @SerializedName("sim_number")
        var simNumber: String? = null,
        @SerializedName("sim_serial")
        var simSerial: String? = null,
        @SerializedName("device_serial")
        var deviceSerial: String? = null,
        var device: String? = null,
        @SerializedName("created_by")
        var createdBy: String? = null,
        @SerializedName("user_id")
        var userId: String? = null,
        @SerializedName("updated_at")
        var updatedAt: String? = null,
        @SerializedName("created_at")
        var createdAt: String? = null,
        @SerializedName("last_update")
        var lastUpdate: LastUpdate? = null,
        var creator: String? = null,
        var owner: String? = null,
        var iconUrl: String? = null,
        var hasCCTV: Boolean? = null,
        var sensors: ArrayList<Sensor>? = null,
        var commands: ArrayList<Command>? = null,
    ) {


        /**
         * Cumulative counters: `odometer` is fractional, while engine hours and the last ACC value
         * are whole numbers.
         */
        @Keep
        data class Counters(
            @SerializedName("odometer_type")
            var odometerType: String? = null,
            var odometer: Double? = null,
            @SerializedName("engine_hours_type")
            var engineHoursType: String? = null,
            @SerializedName("engine_hours")
            var engineHours: Int? = null,
            @SerializedName("last_acc")
            var lastAcc: Int? = null,
            @SerializedName("last_acc_date")
            var lastAccDate: LastAccDate? = null,
        ) {

            @Keep
            data class LastAccDate(
                var date: Date? = null,
            ) {

                /**
                 * Wraps the timestamp as a string under the key `numberLong` exactly as named
                 * here; nothing in this class parses it.
                 */
                @Keep
                data class Date(
                    var numberLong: String? = null,
                )
            }
        }

        /**
         * Static vehicle details. Mileages are kept as strings and only `year` and `maxCapacity`
         * are integers, so callers must parse the others themselves.
         */
        @Keep
        data class Profile(
            @SerializedName("vehicle_type")
            var vehicleType: String? = null,
            var vin: String? = null,
            @SerializedName("plate_number")
            var plateNumber: String? = null,
            @SerializedName("start_operation")
            var startOperation: String? = null,
            @SerializedName("contract_milage")
            var contractMilage: String? = null,
            @SerializedName("opening_milage")
            var openingMilage: String? = null,
            var model: String? = null,
            @SerializedName("fuel_type")
            var fuelType: String? = null,
            var year: Int? = null,
            @SerializedName("measurement_type")
            var measurementType: String? = null,
            @SerializedName("max_capacity")
            var maxCapacity: Int? = null,
        )


        @Keep
        data class LastUpdate(
            @SerializedName("dtt")
            var trackerDate: Long? = null,
            @SerializedName("dts")
            var serverDate: Long? = null,
            @SerializedName("lat")
            var lat: Double? = null,
            @SerializedName("lng")
            var lng: Double? = null,
            @SerializedName("acc")
            var accOn: Int? = null,
            @SerializedName("vCon")
            var isValidConnection: Int? = null,
            @SerializedName("spd")
            var speed: Int? = null,
            @SerializedName("alt")
            var altitude: Double? = null,
            @SerializedName("ang")
            var angle: Float? = null,
            @SerializedName("prms")
            var paramters: HashMap<String, Any>? = null,


            @Transient
            var isUnitUpdatedLocation: Boolean = false,
            @Transient
            var isTrackerUpdatedLocation: Boolean = false,
            var vLoc: Int? = null,
            var rl: Int? = null,
            var trl: Double? = null,
            var mdu: Int? = null,
            var tmdu: Int? = null,
            var eidl: Int? = null,
            var teidl: Int? = null,
            var fc: Int? = null,
            var tfc: Int? = null,
            @Transient
            var acc: Int? = null,
            var accOff: Int? = null,
            var sdu: Int? = null,
            var tsdu: Int? = null
        )

        /**
         * One command entry tied to its unit through `unitId`, carrying the channel, the `custom`
         * flag and a raw `param` string.
         */
        @Keep
        data class Command(
            @SerializedName("_id")
            var id: String? = null,
            var name: String? = null,
            @SerializedName("unit_id")
            var unitId: String? = null,
            @SerializedName("protocol_command_id")
            var protocolCommandId: String? = null,
            var channel: String? = null,
            var custom: Boolean? = null,
            var param: String? = null,
            @SerializedName("user_id")
            var userId: String? = null,
        )

        /**
         * Describes how one raw parameter is read and shown. `resultType` picks the conversion,
         * `formula`/`formulaValue` apply arithmetic, `calibration` maps raw values to output
         * values, `lowVal`/`highVal` bound percentages, and `text0`/`text1` label logic states.
         * `lastUpdate` is untyped, so Gson fills it with whatever structure the JSON has.
         */
        @Keep
        data class Sensor(
            @SerializedName("_id") var id: String? = null,
            var name: String? = null,
            @SerializedName("unit_id") var unitId: String? = null,
            var param: String? = null,
            var type: String? = null,
            var icon: String? = null,
            var units: String? = null,
            var calibration: ArrayList<Calibration>? = null,
            @SerializedName("result_type")
            var resultType: String? = null,
            @SerializedName("text_0") var text0: String? = null,
            @SerializedName("text_1") var text1: String? = null,
            var formula: String? = null,
            @SerializedName("formula_value") var formulaValue: String? = null,
            @SerializedName("low_val") var lowVal: String? = null,
            @SerializedName("high_val") var highVal: String? = null,
            @SerializedName("tooltip_show") var tooltipShow: Boolean? = null,
            @SerializedName("last_update") var lastUpdate: Any? = null,
            @SerializedName("updated_at") var updatedAt: String? = null,
            @SerializedName("created_at") var createdAt: String? = null,
        ) {

            // One calibration point, raw input `x` to output `y`; any point used during
            // interpolation must have both values set, because the code reads them with `!!`.
            @Keep
            data class Calibration(
                var x: Double? = null,
                var y: Double? = null,
            )


            // `@JvmStatic` on the method lets Java callers invoke it as
            // `Sensor.getSensorValue(...)`.
            companion object {
                /**
                 * Every path returns the same map, so the result is never null despite the
                 * nullable return type. Parsing a non-numeric reading, `formulaValue`, `lowVal` or
                 * `highVal` can throw.
                 */
                @JvmStatic
                fun getSensorValue(
                    params: Map<String?, Any?>,
                    sensor: Sensor,
                ): Map<String, Any?>? {

                    val result: MutableMap<String, Any?> = HashMap()
                    // A missing key or a null value falls back to `"0"`, so the numeric branches
                    // still get something to parse.
                    var value: Any? = params[sensor.param] ?: "0"

                    // A null or unknown `resultType` reaches `else` and returns an empty map.
                    when (sensor.resultType) {
                        "string" -> result["val"] = value
                        "value" -> {
                            // The reading goes through `toString()` first, so an `Int` 12 or the
                            // string `"12"` both become 12.0.
                            var _value = value.toString().toDouble()
                            // Arithmetic runs only when both `formula` and `formulaValue` pass the
                            // emptiness check. An operator other than the four listed leaves the
                            // value unchanged.
                            if (!AppUtils.isStringEmpty(
                                    sensor.formula, true
                                ) && !AppUtils.isStringEmpty(sensor.formulaValue, true)
                            ) {
                                val formulaVal: Double = sensor.formulaValue!!.toDouble()
                                when (sensor.formula) {
                                    "+" -> _value += formulaVal
                                    "-" -> _value -= formulaVal
                                    "*" -> _value *= formulaVal
                                    "/" -> _value /= formulaVal
                                }
                            }

                            // At least two points are needed to form a segment; with fewer, the
                            // value after the formula step is used as is.
                            if (!sensor.calibration.isNullOrEmpty() && sensor.calibration!!.size >= 2) {

                                // `Atx` is a sorted copy of the x values, while the list itself
                                // keeps its order, so each y is found later by matching x.
                                val Atx = DoubleArray(sensor.calibration!!.size)
                                for (i in 0 until sensor.calibration!!.size)
                                {
                                    Atx[i] = sensor.calibration!![i].x!!
                                }
                                Atx.sort()
                                var interpolated = false

                                // Adjacent sorted x pairs are scanned and the first segment
                                // containing the value wins. A value equal to a shared point
                                // therefore uses the lower segment.
                                for (i in 0 until sensor.calibration!!.size - 1) {
                                    val x1 = Atx[i]
                                    val x2 = Atx[i + 1]

                                    if (_value >= x1 && _value <= x2) {
                                        var y1 = 0.0
                                        var y2 = 0.0

                                        // If several points share x1, the last one in list order
                                        // supplies y1; the same holds for x2 in the next loop.
                                        for (j in 0 until sensor.calibration!!.size) {
                                            if (sensor.calibration!![j].x == x1) {
                                                y1 = sensor.calibration!![j].y!!
                                            }
                                        }

                                        for (j in 0 until sensor.calibration!!.size) {
                                            if (sensor.calibration!![j].x == x2) {
                                                y2 = sensor.calibration!![j].y!!
                                            }
                                        }

                                        // Linear interpolation. For points (0,0) and (100,50), a
                                        // value of 40 gives 0 + 50 × (40/100) = 20.
                                        _value = y1 + (y2 - y1) * ((_value - x1) / (x2 - x1))
                                        interpolated = true
                                        break
                                    }
                                }

                                // Outside the calibrated range the value is clamped to the y of
                                // the smallest or largest x. With the points above, −5 gives 0 and
                                // 150 gives 50.
                                if (!interpolated) {
                                    if (_value < Atx[0]) {
                                        for (j in sensor.calibration!!.indices) {
                                            if (sensor.calibration!![j].x == Atx[0]) {
                                                _value = sensor.calibration!![j].y!!
                                            }
                                        }
                                    } else if (_value > Atx[sensor.calibration!!.size - 1]) {
                                        for (j in sensor.calibration!!.indices) {
                                            if (sensor.calibration!![j].x == Atx[Atx.size - 1]) {
                                                _value = sensor.calibration!![j].y!!
                                            }
                                        }
                                    }
                                }
                            }
                            // `"#.##"` keeps at most two decimals and drops trailing zeros: 20.0
                            // becomes `"20"` and 3.14159 becomes `"3.14"`. `"val"` is a string in
                            // this branch.
                            result["val"] =
                                DecimalFormat("#.##").format(_value)
                            // The display text joins the formatted number and `units`, for example
                            // `"20 km"`.
                            value = result["val"].toString() + " " + sensor.units
                        }

                        "logic" -> {
                            // Only exactly 1.0 selects `text1`; `"0"` or `"0.5"` select `text0`.
                            // This branch returns early, so `"str"` holds the label instead of the
                            // raw reading.
                            try {
                                val _value1 = value.toString().toDouble()
                                result["val"] = _value1
                                result["str"] = if (_value1 == 1.0) sensor.text1 else sensor.text0
                                return result
                            } catch (_: NumberFormatException) {
                                result["val"] = value.toString()
                                value = sensor.text0
                            }
                        }

                        "percentage" -> {
                            // Maps `lowVal`..`highVal` onto 0..100, truncated by `toInt()`. With
                            // low 10 and high 60, a value of 35 gives (25/50) × 100 = 50.
                            val _value1 = value.toString().toDouble()
                            val low_val = sensor.lowVal!!.toDouble()
                            val high_val = sensor.highVal!!.toDouble()

                            if (_value1 > low_val && _value1 < high_val) {
                                result["val"] = ((_value1 - low_val) / (high_val - low_val) * 100).toInt()
                            } else if (_value1 <= low_val) {
                                // At or below `lowVal` the result is clamped to 0, and at or above
                                // `highVal` (next branch) it is clamped to 100.
                                result["val"] = 0
                            } else if (_value1 >= high_val) {
                                result["val"] = 100
                            }
                            // The display text becomes, for example, `"50 %"`.
                            value = result["val"].toString() + " %"
                        }

                        else -> {
                            return result
                        }
                    }

                    // The `string` branch and the non-numeric `logic` case reach here, with
                    // `"str"` holding the raw value or `text0` respectively.
                    result["str"] = value
                    return result
                }
            }
        }
    }

    /**
     * Paging counters copied from the response as-is; no logic here reads or checks them.
     */
    @Keep
    data class Pagination(
        var allCount: Int? = null,
        var filtersCount: Int? = null,
        var resultCount: Int? = null,
        var offset: Int? = null,
        var limit: Int? = null,
    )
}
