/*
 * Contact form payload: ContactUsBody wraps one Data record holding the user's entries plus
 * defaulted device and app details.
 */
package com.dalvanix.module.remote.contactus.model

import android.os.Build
import com.dalvanix.core.utils.AppUtils

class ContactUsBody(val data: Data) {
    /**
     * os_version is built from os, so passing os = "iOS" gives "iOS " followed by the platform
     * release.
     */
    data class Data(
        var os: String = "Android",
        var os_version: String = "$os ${Build.VERSION.RELEASE}",
        var model: String = AppUtils.getDeviceName(),
        var email: String,
        var fname: String,
        var lname: String,
        var title: String,
        var type: String,
        var message: String,
        var username: String,
        var version_code: Int = 43,
        var version_name: String = "2.0.5"
    )
}
