/*
 * Gson envelope for one page of units: the data list, which may be null, and pagination, which
 * defaults to a fresh Pagination.
 */
package com.dalvanix.trackers.model.response

import com.dalvanix.module.remote.base.BaseResponse
import com.dalvanix.events.model.Pagination
import com.google.gson.annotations.SerializedName

data class UnitsResponse(

        @SerializedName("data")
        val data: List<TrackerItem>? = null,
        @SerializedName("pagination")
        val pagination: Pagination = Pagination()
) : BaseResponse()
