package com.dalvanix.domain.auth.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * lastLoginDate falls back to 0 when absent. The other fields are required and non-null.
 */
@Keep
open class UserModel(
        @c_2("_id")
        val id: String,
        val username: String,
        val email: String,
        @c_2("imgUrl")
        val imageUrl: String,
        @c_2("last_login_date")
        val lastLoginDate: Long = 0) {


}
