/*
 * Holds a sensor's settings, with Gson mapping snake_case JSON keys onto the fields, and turns a
 * raw reading into display values. getSensorValue reads the SensorsItem's param from params and
 * fills "val", and usually "str", by resultType. Strings pass through, logic picks text1 or text0,
 * value applies the formula then calibration, and percentage scales between lowVal and highVal.
 */
package com.dalvanix.base.model

import com.dalvanix.core.utils.AppUtils
import com.dalvanix.report.model.ReportFilter
import com.dalvanix.trackers.model.response.SensorsItem
import com.google.gson.annotations.SerializedName
import java.text.DecimalFormat
import java.util.Arrays

class Sensor: ReportFilter() {
    var type: String? = null
    @SerializedName("result_type")
    var resultType: String? = null
    var param: String? = null
    @SerializedName("unit_id")
    var unitId: String? = null
    var formula: String? = null
    var units: String? = null
    var calibration: Array<Calibration>? = null
    @SerializedName("text_0")
    var text0: String? = null
    @SerializedName("text_1")
    var text1: String? = null
    @SerializedName("low_val")
    var lowVal: Double = 0.0
    @SerializedName("high_val")
    var highVal: Double = 0.0
    var sensorId: Int = 0

    /**
     * True only when resultType is exactly "logic"; null or any other value gives false.
     */
    fun isDigital():Boolean{
        return resultType == "logic"
    }

    companion object {

        /**
         * Returns an empty map for a null or unlisted resultType; the value and percentage
         * branches throw NumberFormatException when the reading does not parse as a Double.
         */
        @JvmStatic
        fun getSensorValue(params: Map<String, Any>, sensor: SensorsItem): Map<String, Any?> {
            val hash = HashMap<String, Any?>()
            // A missing key yields "0", so the numeric branches then read zero.
            val result: Any = params[sensor.param] ?: "0"

            when (sensor.resultType) {
                "string" -> hash["val"] = result
                "logic" ->
                    try {
                        // Only a reading of exactly 1.0 shows text1: "1" and "1.0" do, while "0"
                        // or "2" show text0.
                        val dValue = result.toString().toDouble()
                        hash["val"] = dValue
                        hash["str"] = if (dValue == 1.0) sensor.text1 else sensor.text0
                    } catch (e: NumberFormatException) {
                        // A non-numeric reading such as "on" keeps its raw string and shows text0.
                        hash["val"] = result.toString()
                        hash["str"] = sensor.text0
                    }

                "value" -> {
                    var res = result.toString().toDouble();

                    // Runs only when formula and formulaValue are both non-empty per
                    // AppUtils.isStringEmpty; any other operator leaves res unchanged. Example: 10
                    // with "*" and "0.5" gives 5.0.
                    if (!AppUtils.isStringEmpty(sensor.formula, true) && !AppUtils.isStringEmpty(sensor.formulaValue, true)) {
                        val formulaValue = sensor.formulaValue!!.toDouble()
                        when (sensor.formula) {
                            "+" -> res += formulaValue
                            "-" -> res -= formulaValue
                            "*" -> res *= formulaValue
                            "/" -> res /= formulaValue
                        }
                    }

                    if (sensor.calibration != null && sensor.calibration!!.size >= 2) {
                        val array = DoubleArray(sensor.calibration!!.size)
                        // The x values are sorted so segments run in ascending order, whatever
                        // order the points are stored in.
                        for (i in sensor.calibration!!.indices) array[i] = sensor.calibration!![i]!!.x
                        Arrays.sort(array)

                        // Linear interpolation between the two calibration points around the value
                        var cal = false
                        // Segment ends are inclusive, so a value on a shared point falls in the
                        // lower segment, which is checked first.
                        for (i in 0..sensor.calibration!!.size-2) {
                            if (res in array[i]..array[i + 1]) {
                                var max = 0.0
                                var min = 0.0
                                for (j in sensor.calibration!!.indices) {
                                    if (sensor.calibration!![j]!!.x == array[i])
                                        min = sensor.calibration!![j]!!.y.toDouble()
                                    if (sensor.calibration!![j]!!.x == array[i + 1]) max = sensor.calibration!![j]!!.y.toDouble()
                                }
                                // Example: points (0, 0) and (100, 50) with res 40 give 0 + 50 *
                                // 40 / 100 = 20.
                                res = min + (max - min) * ((res - array[i]) / (array[i + 1] - array[i]))
                                cal = true
                                break
                            }
                        }

                        // Outside the calibrated range: clamp to the nearest end point
                        if (!cal) {
                            if (res < array[0]) {
                                for (j in sensor.calibration!!.indices) if (sensor.calibration!![j]!!.x == array[0])
                                    res = sensor.calibration!![j]!!.y.toDouble()
                            } else if (res > array[array.size - 1])
                                for (j in sensor.calibration!!.indices) if (sensor.calibration!![j]!!.x == array[array.size - 1])
                                    res = sensor.calibration!![j]!!.y.toDouble()
                        }
                    }

                    // Keeps at most two decimals and drops trailing zeros, so 20.0 becomes "20"
                    // and 3.14159 becomes "3.14"; the decimal separator follows the default
                    // locale.
                    hash["val"] = DecimalFormat("#.##").format(res)
                    hash["str"] = "${hash["val"]} ${sensor.units}"
                }

                "percentage" -> {
                    var dres = result.toString().toDouble()
                    val lowVal = sensor.lowVal!!.toDouble()
                    val highVal = sensor.highVal!!.toDouble()

                    // Strictly inside the range, toInt truncates the share: low 10, high 20 and
                    // reading 17.5 give 75. Values at or beyond either end clamp to 0 or 100.
                    if (dres > lowVal && dres < highVal) {
                        hash["val"] = (((dres - lowVal) / (highVal - lowVal)) * 100).toInt()
                    } else if (dres <= lowVal) {
                        hash["val"] = 0
                    } else if (dres >= highVal) {
                        hash["val"] = 100
                    }
                    hash["str"] = "${hash["val"]} %"
                }
            }
            return hash
        }
    }
}
