/*
 * Holds one shared LoginApiHandler, created eagerly by ApiClientFactory and cast.
 */
package com.dalvanix.domain.auth.remote

import app.common.ApiClientFactory

val loginApiHandler: LoginApiHandler =
    ApiClientFactory.create(LoginApiHandler::class.java) as LoginApiHandler
