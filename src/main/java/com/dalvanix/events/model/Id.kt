package com.dalvanix.events.model

/**
 * oid is marked transient, so serializers that skip transient fields leave it null.
 */
data class Id(

	@Transient
	val oid: String? = null
)
