package com.dalvanix.trackers.model.response

import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

/**
 * name is read-only after construction and is null when not given.
 */
data class GroupItem(
        @c_2("name")
        val name: String? = null
): Serializable
