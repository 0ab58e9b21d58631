package com.dalvanix.events.model

import com.dalvanix.domain.core.BaseResponse
import json.JsonFieldName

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
