/*
 * Gson-mapped report definition with a code, an id read from "_id", option keys, fields, titles,
 * and a private resource-type string exposed only as an enum.
 */
package com.dalvanix.report.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class ReportList : Serializable {
    @SerializedName("code")
    var code: String? = null

    @SerializedName("fields")
    var fields: Array<ReportFields>? = null

    @SerializedName("_id")
    var id: String? = null

    @SerializedName("options")
    var options: Array<String>? = null

    @SerializedName("resources_type")
    private var resource: String? = null

    @SerializedName("titles")
    var titles: ReportTitle? = null

    /**
     * Throws if resources_type was absent, or if its text matches no ResourceTypes constant name
     * exactly, case included.
     */
    val resourceType: ResourceTypes
        get() = ResourceTypes.valueOf(resource!!)
}
