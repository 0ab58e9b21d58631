/*
 * Maps the user profile JSON through Gson. Every property has a default, so keys missing from the
 * JSON leave null, zero or false. The class is open so the User singleton can inherit the same
 * properties.
 */
package com.dalvanix.login.model

import com.dalvanix.base.model.AppSetting
import com.dalvanix.base.model.ServerConfig

import com.google.gson.annotations.SerializedName

open class UserResponse {


        /**
         * Only this field has a custom JSON key; the others are matched by their property names,
         * so isActive reads the key isActive.
         */
        @SerializedName("api_key")
        var apiKey: String? = null
        var appSetting: AppSetting ?= null
        var email: String? = null
        var groups: String? = null
        var id: Long = 0
        var info: UserInfo? = null
        var isActive: Boolean = false
        var isShowHardware: Boolean = false
        var isUseSms: Boolean = false
        var lastLoginIp: String? = null
        var latLoginDate: String? = null

        var managerId: Long = 0
        var map: UserMap? = null
        var permissions: Array<String>? = null
        var privileges: String? = null
        var server : ServerConfig? = null
        var smsCode: String? = null
        var timezone: String? = null
        var units: String? = null
        var username: String? = null
        /**
         * Unlike the other Booleans this defaults to true, so a response without this key counts
         * as verified.
         */
        var isSmsVerified:Boolean = true

        companion object {
                private val serialVersionUID = 1L
        }


}
