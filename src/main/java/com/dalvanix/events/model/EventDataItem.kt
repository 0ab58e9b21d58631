/*
 * Gson model for one event, with each field read from the JSON key in its annotation; pos starts
 * as an empty Pos rather than null.
 */
package com.dalvanix.events.model

import com.google.gson.annotations.SerializedName

data class EventDataItem(

	@SerializedName("unit_name")
	val unitName: String? = null,

	@SerializedName("updated_at")
	val updatedAt: String? = null,

	@SerializedName("pos")
	val pos: Pos? = Pos(),

	@SerializedName("isread")
	val isRead: Boolean? = null,

	@SerializedName("_id")
	val id: String? = null,

	@SerializedName("unit_id")
	val unitId: String? = null,

	@SerializedName("notify")
	val notify: Notify? = null,

	@SerializedName("desc")
	val desc: String? = null
)
