/*
 * Serializable filter with a Gson-mapped name and an enable flag that defaults to false.
 */
package com.dalvanix.report.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

open class ReportFilter(@SerializedName("name")
open var name: String? = null,
    var isEnable: Boolean = false
    ) : Serializable
