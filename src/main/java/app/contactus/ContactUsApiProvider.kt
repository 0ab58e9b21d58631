/*
 * Creates one ContactUsApiHandler through ApiClientFactory when the file loads, and hands out that
 * same instance on every call.
 */
package app.contactus

import app.common.ApiClientFactory
import com.dalvanix.module.remote.contactus.remote.ContactUsApiHandler

private val contactUsApiHandler: ContactUsApiHandler =
    ApiClientFactory.create(ContactUsApiHandler::class.java) as ContactUsApiHandler

fun getContactUsApiProvider(): ContactUsApiHandler = contactUsApiHandler
