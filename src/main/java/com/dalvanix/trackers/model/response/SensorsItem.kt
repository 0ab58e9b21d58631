/*
 * Describes one sensor definition read by Gson: source param, formula and its value, low and high
 * values, text_0 and text_1 labels, result type, units and a calibration array, all nullable
 * strings apart from calibration.
 */
package com.dalvanix.trackers.model.response

import com.dalvanix.base.model.Calibration
import com.dalvanix.report.model.ReportFilter
import com.google.gson.annotations.SerializedName

data class SensorsItem(
        @SerializedName("result_type")
    val resultType: String? = null,

        @SerializedName("text_1")
    val text1: String? = null,

        @SerializedName("text_0")
    val text0: String? = null,

        @SerializedName("low_val")
    val lowVal: String? = null,

        @SerializedName("param")
    val param: String? = null,

        @SerializedName("high_val")
    val highVal: String? = null,

        @SerializedName("formula")
    val formula: String? = null,

        @SerializedName("formula_value")
    val formulaValue: String? = null,

        @SerializedName("_id")
    val id: String? = null,
        val units: String? = null,

        @SerializedName("calibration")
    val calibration: Array<Calibration>? = null
) : ReportFilter()
