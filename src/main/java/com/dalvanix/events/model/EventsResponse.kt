package com.dalvanix.events.model

import com.dalvanix.module.remote.base.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Response for a page of events: data holds the items, pagination the paging counts and extra
 * untyped values.
 */
data class EventsResponse(

	@SerializedName("pagination")
	val pagination: Pagination? = null,

	@SerializedName("data")
	val data: List<EventDataItem>? = null,

	@SerializedName("extra")
	val extra: List<Any>? = null
):BaseResponse()
