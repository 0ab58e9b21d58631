package com.dalvanix.base.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * iOS fields are private, so only the Android versions are readable; missing fields stay null.
 */
data class AppSetting(
        val app: String? = null,
        val desc: String? = null,
        @c_2("android_min_version")
        val androidMinVersion: String? = null,
        @c_2("android_store_version")
        val androidStoreVersion: String? = null,
        @c_2("ios_store_version")
        private val iOSStoreVersion: String? = null,
        @c_2("ios_min_version")
        private val iOSMinVersion: String? = null
)
