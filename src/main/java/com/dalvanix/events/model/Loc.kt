package com.dalvanix.events.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * coordinates is never null but may be empty; check its size before indexing.
 */
data class Loc(

	@JsonFieldName("coordinates")
	val coordinates: List<Double> = emptyList(),

	@JsonFieldName("type")
	val type: String? = null
)
