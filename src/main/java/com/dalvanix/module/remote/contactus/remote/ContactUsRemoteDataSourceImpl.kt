/*
 * Creates one ContactUsApiDataSource on the first call and returns that same instance on later
 * calls.
 */
package com.dalvanix.module.remote.contactus.remote

import app.contactus.ContactUsApiDataSource

private val contactUsRemoteDataSource = lazy { ContactUsApiDataSource() }

fun getContactUsRemoteDataSource(): ContactUsApiDataSource = contactUsRemoteDataSource.value
