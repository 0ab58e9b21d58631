/*
 * Contact details from a session response. Every field is non-null in Kotlin, and only postCode
 * uses a different JSON key.
 */
package com.dalvanix.login.modelupdated.session.response

import com.google.gson.annotations.SerializedName

data class ContactInfo(
    val name: String,
    val company: String,
    val address: String,
    @SerializedName("post_code")
    val postCode: String,
    val city: String,
    val country: String,
    val phones: List<String>,
    val emails: List<String>
)
