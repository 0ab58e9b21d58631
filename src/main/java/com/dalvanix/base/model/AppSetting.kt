/*
 * Gson model of app settings whose snake_case JSON keys map to camelCase fields, all null by
 * default. The iOS fields are private, so only Gson's reflection fills them.
 */
package com.dalvanix.base.model

import com.google.gson.annotations.SerializedName

data class AppSetting(
        val app: String? = null,
        val desc: String? = null,
        @SerializedName("android_min_version")
        val androidMinVersion: String? = null,
        @SerializedName("android_store_version")
        val androidStoreVersion: String? = null,
        @SerializedName("ios_store_version")
        private val iOSStoreVersion: String? = null,
        @SerializedName("ios_min_version")
        private val iOSMinVersion: String? = null
)
