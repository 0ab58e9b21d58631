package com.dalvanix.core.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * lastLoginDate is 0 unless supplied. The annotated fields take their JSON keys from the
 * annotation.
 */
open class UserModel(
        @field:JsonFieldName("_id")
        val id: String,
        val username: String,
        val email: String,
        @field:JsonFieldName("imgUrl")
        val imageUrl: String,
        @field:JsonFieldName("last_login_date")
        val lastLoginDate: Long = 0
)
