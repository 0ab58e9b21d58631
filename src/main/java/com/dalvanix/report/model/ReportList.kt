package com.dalvanix.report.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName as c_2

class ReportList : Serializable {
    @c_2("code")
    var code: String? = null

    @c_2("fields")
    var fields: Array<ReportFields>? = null

    @c_2("_id")
    var id: String? = null

    @c_2("options")
    var options: Array<String>? = null

    @c_2("resources_type")
    private var resource: String? = null

    @c_2("titles")
    var titles: ReportTitle? = null

    /**
     * Throws if resource is null or is not exactly a ResourceTypes constant name; runs on every
     * read.
     */
    val resourceType: ResourceTypes
        get() = ResourceTypes.valueOf(resource!!)
}
