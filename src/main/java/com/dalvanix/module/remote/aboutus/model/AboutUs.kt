package com.dalvanix.module.remote.aboutus.model

/** Company contact details; lang names the language the texts are in. */
data class AboutUs(
    var desc: String? = null,
    var url: String? = null,
    var mail: String? = null,
    var mobile: String? = null,
    var phone: String? = null,
    var fax: String? = null,
    var lang: String? = null
)
