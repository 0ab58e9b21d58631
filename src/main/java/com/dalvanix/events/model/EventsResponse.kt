package com.dalvanix.events.model

import com.dalvanix.module.remote.base.BaseResponse
import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * data may be null; extra elements stay untyped as Any.
 */
data class EventsResponse(

	@JsonFieldName("pagination")
	val pagination: Pagination? = null,

	@JsonFieldName("data")
	val data: List<EventDataItem>? = null,

	@JsonFieldName("extra")
	val extra: List<Any>? = null
):BaseResponse()
