package com.dalvanix.events.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * All fields have defaults; loc defaults to an empty Loc, never null.
 */
data class Pos(
    @JsonFieldName("acc")
    val acc: Int? = null,
    @JsonFieldName("loc")
    val loc: Loc = Loc(),
    @JsonFieldName("dts")
    val dts: Long? = null,
    @JsonFieldName("_id")
    val id: Id? = null
)
