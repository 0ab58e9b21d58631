package com.dalvanix.events.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * All parameters have defaults, giving a no-argument constructor; pos defaults to an empty Pos,
 * not null.
 */
data class EventDataItem(

	@JsonFieldName("unit_name")
	val unitName: String? = null,

	@JsonFieldName("updated_at")
	val updatedAt: String? = null,

	@JsonFieldName("pos")
	val pos: Pos? = Pos(),

	@JsonFieldName("isread")
	val isRead: Boolean? = null,

	@JsonFieldName("_id")
	val id: String? = null,

	@JsonFieldName("unit_id")
	val unitId: String? = null,

	@JsonFieldName("notify")
	val notify: Notify? = null,

	@JsonFieldName("desc")
	val desc: String? = null
)
