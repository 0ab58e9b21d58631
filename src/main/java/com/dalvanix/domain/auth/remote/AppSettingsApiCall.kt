/*
 * Extension on LoginRemoteDataSourceImpl that forwards to appSettingsRequest and returns its
 * Result unchanged.
 */
package com.dalvanix.domain.auth.remote

import com.dalvanix.core.Result
import com.dalvanix.domain.auth.model.AppSettingsResponse

suspend fun LoginRemoteDataSourceImpl.appSettingsCall(): Result<AppSettingsResponse?> =
    appSettingsRequest()
