/*
 * Holds one group name from JSON, null when the key is missing.
 */
package com.dalvanix.trackers.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GroupItem(
        @SerializedName("name")
        val name: String? = null
): Serializable
