package com.dalvanix.events.model

import com.dalvanix.module.remote.base.BaseResponse

/**
 * Extends BaseResponse with a data field holding an UnreadData.
 */
data class EventsCountResponse(

	val data:UnreadData
):BaseResponse()
