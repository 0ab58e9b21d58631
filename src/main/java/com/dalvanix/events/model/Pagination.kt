package com.dalvanix.events.model

import com.google.gson.annotations.SerializedName

/**
 * Paging counters from the server; every field is nullable, so a missing key gives null rather
 * than zero.
 */
data class Pagination(

	@SerializedName("resultCount")
	val resultCount: Int? = null,

	@SerializedName("offset")
	val offset: Int? = null,

	@SerializedName("filtersCount")
	val filtersCount: Int? = null,

	@SerializedName("limit")
	val limit: Int? = null,

	@SerializedName("allCount")
	val allCount: Int? = null
)
