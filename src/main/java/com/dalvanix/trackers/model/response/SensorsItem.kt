package com.dalvanix.trackers.model.response

import com.dalvanix.base.model.Calibration
import com.dalvanix.report.model.ReportFilter
import com.google.gson.annotations.SerializedName as c_2

/**
 * Equality and hashCode compare the calibration array by reference, so two items with equal
 * calibrations still differ. units has no key annotation, unlike the other fields.
 */
data class SensorsItem(
        @c_2("result_type")
    val resultType: String? = null,

        @c_2("text_1")
    val text1: String? = null,

        @c_2("text_0")
    val text0: String? = null,

        @c_2("low_val")
    val lowVal: String? = null,

        @c_2("param")
    val param: String? = null,

        @c_2("high_val")
    val highVal: String? = null,

        @c_2("formula")
    val formula: String? = null,

        @c_2("formula_value")
    val formulaValue: String? = null,

        @c_2("_id")
    val id: String? = null,
        val units: String? = null,

        @c_2("calibration")
    val calibration: Array<Calibration>? = null
) : ReportFilter()
