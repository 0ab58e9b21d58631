/*
 * Holds a position record that Gson reads from the keys acc, loc, dts and _id, and loc defaults to
 * an empty Loc.
 */
package com.dalvanix.events.model

import com.google.gson.annotations.SerializedName

data class Pos(
    @SerializedName("acc")
    val acc: Int? = null,
    @SerializedName("loc")
    val loc: Loc = Loc(),
    @SerializedName("dts")
    val dts: Long? = null,
    @SerializedName("_id")
    val id: Id? = null
)
