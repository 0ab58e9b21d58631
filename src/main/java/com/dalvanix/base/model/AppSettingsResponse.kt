/*
 * ResponsePacket subtype carrying one AppSetting, null when the JSON has none.
 */
package com.dalvanix.base.model

data class AppSettingsResponse(
        var data: AppSetting? = null
) : ResponsePacket()
