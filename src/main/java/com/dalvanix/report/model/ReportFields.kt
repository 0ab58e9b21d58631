/*
 * Report column description that inherits a name and an enable flag from ReportFilter.
 */
package com.dalvanix.report.model

import com.google.gson.annotations.SerializedName

open class ReportFields(
    @SerializedName("titles")
    var titles: ReportTitle? = null,
    var code: String? = null,
    var format: String? = null,
    var order: Int? = null,
    var selected: Boolean? = true,
) : ReportFilter()
