/*
 * Shares one LoginRemoteDataSourceImpl, built on first read and reused afterwards.
 */
package com.dalvanix.domain.auth.remote

val loginDataSourceImpl: LoginRemoteDataSourceImpl by lazy {
    LoginRemoteDataSourceImpl()
}
