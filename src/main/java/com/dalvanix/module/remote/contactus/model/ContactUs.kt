package com.dalvanix.module.remote.contactus.model

/** What the contact form starts with: the signed-in user's names and the message types. */
class ContactUs {
    var username: String? = null
    var email: String? = null
    var support: Array<String>? = null
    var firstName: String? = null
    var lastName: String? = null
    var title: String? = null
    var message: String? = null
}
