package com.dalvanix.trackers.model.response

import com.dalvanix.module.remote.base.BaseResponse
import com.dalvanix.events.model.Pagination
import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * data is null when absent. pagination defaults to an empty Pagination.
 */
data class UnitsResponse(

        @JsonFieldName("data")
        val data: List<TrackerItem>? = null,
        @JsonFieldName("pagination")
        val pagination: Pagination = Pagination()
) : BaseResponse()
