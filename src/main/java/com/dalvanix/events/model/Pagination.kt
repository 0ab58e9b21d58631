package com.dalvanix.events.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Every count is nullable and null differs from zero, so default it before arithmetic.
 */
data class Pagination(

	@JsonFieldName("resultCount")
	val resultCount: Int? = null,

	@JsonFieldName("offset")
	val offset: Int? = null,

	@JsonFieldName("filtersCount")
	val filtersCount: Int? = null,

	@JsonFieldName("limit")
	val limit: Int? = null,

	@JsonFieldName("allCount")
	val allCount: Int? = null
)
