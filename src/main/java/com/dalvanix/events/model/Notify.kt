package com.dalvanix.events.model

import com.google.gson.annotations.SerializedName

/**
 * Flags for the system, sms, mobile and email channels, each null when its key is absent.
 */
data class Notify(

	@SerializedName("system")
	val system: Boolean? = null,

	@SerializedName("sms")
	val sms: Boolean? = null,

	@SerializedName("mobile")
	val mobile: Boolean? = null,

	@SerializedName("email")
	val email: Boolean? = null
)
