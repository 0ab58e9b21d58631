/*
 * Holds a single LoginRepositoryImpl, built on the first call and then returned by every later
 * call.
 */
package com.dalvanix.domain.auth

private val lazyLoginRepository = lazy { LoginRepositoryImpl() }
fun loginRepository() = lazyLoginRepository.value
