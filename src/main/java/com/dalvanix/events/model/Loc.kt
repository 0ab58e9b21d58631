package com.dalvanix.events.model

import com.google.gson.annotations.SerializedName

/**
 * Geometry with a type string; coordinates default to an empty list, not null.
 */
data class Loc(

	@SerializedName("coordinates")
	val coordinates: List<Double> = emptyList(),

	@SerializedName("type")
	val type: String? = null
)
