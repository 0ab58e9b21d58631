/*
 * Keeps one process-wide copy of the signed-in user's fields in a singleton that extends
 * UserResponse. Calling save overwrites them from a parsed response, so later reads of User return
 * that response's values.
 */
package com.dalvanix.login.model

import java.io.Serializable

object User : UserResponse(), Serializable {

    /**
     * Assignments copy references, not contents, so the permissions array and nested objects stay
     * shared with the passed response.
     */
    fun save(user: UserResponse) {
        User.isSmsVerified = user.isSmsVerified
        User.smsCode = user.smsCode
        User.id = user.id
        User.managerId = user.managerId
        User.apiKey = user.apiKey
        User.appSetting = user.appSetting
        User.email = user.email
        User.groups = user.groups
        User.info = user.info
        User.isActive = user.isActive
        User.isShowHardware = user.isShowHardware
        User.isUseSms = user.isUseSms
        User.lastLoginIp = user.lastLoginIp
        User.map = user.map
        User.permissions = user.permissions
        User.privileges = user.privileges
        User.latLoginDate = user.latLoginDate
        User.username = user.username
        User.server = user.server
        User.smsCode = user.smsCode
        User.timezone = user.timezone
        User.units = user.units

    }
}
