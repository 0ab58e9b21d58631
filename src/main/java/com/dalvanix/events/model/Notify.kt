package com.dalvanix.events.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Each flag can be null as well as false, so test with == true.
 */
data class Notify(

	@JsonFieldName("system")
	val system: Boolean? = null,

	@JsonFieldName("sms")
	val sms: Boolean? = null,

	@JsonFieldName("mobile")
	val mobile: Boolean? = null,

	@JsonFieldName("email")
	val email: Boolean? = null
)
