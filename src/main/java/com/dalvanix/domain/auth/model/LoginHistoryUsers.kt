/*
 * Holder for a list of UserHistory entries, marked @Keep so code shrinking leaves it intact.
 */
package com.dalvanix.domain.auth.model

import androidx.annotation.Keep

import java.util.ArrayList

@Keep
data class LoginHistoryUsers(
        var userList: ArrayList<UserHistory>? = null
)
