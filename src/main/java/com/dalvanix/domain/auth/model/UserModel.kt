/*
 * Models a user for Gson, mapping JSON keys for the id, image URL and login date, with the date
 * defaulting to zero.
 */
package com.dalvanix.domain.auth.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
open class UserModel(
        @SerializedName("_id")
        val id: String,
        val username: String,
        val email: String,
        @SerializedName("imgUrl")
        val imageUrl: String,
        @SerializedName("last_login_date")
        val lastLoginDate: Long = 0) {


}
