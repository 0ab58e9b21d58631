/*
 * Creates one DefaultErrorMapper on the first call, then returns that same instance afterwards.
 */
package com.dalvanix.module.remote.base

import app.errors.DefaultErrorMapper

private val errorHandler = lazy { DefaultErrorMapper() }

fun getErrorHandler() = errorHandler.value
