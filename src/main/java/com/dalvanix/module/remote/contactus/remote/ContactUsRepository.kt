/*
 * Creates one ContactUsRepository on the first call to getContactUsRepository and reuses it
 * afterwards.
 */
package com.dalvanix.module.remote.contactus.remote

import app.contactus.ContactUsRepository

private val contactUsRepository = lazy { ContactUsRepository() }

fun getContactUsRepository(): ContactUsRepository = contactUsRepository.value
