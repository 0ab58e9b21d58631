/*
 * A plain user record for Gson, which renames the _id, imgUrl and last_login_date keys; the class
 * is open for subclassing.
 */
package com.dalvanix.core.model

import com.google.gson.annotations.SerializedName

open class UserModel(
        @field:SerializedName("_id")
        val id: String,
        val username: String,
        val email: String,
        @field:SerializedName("imgUrl")
        val imageUrl: String,
        @field:SerializedName("last_login_date")
        val lastLoginDate: Long = 0
)
