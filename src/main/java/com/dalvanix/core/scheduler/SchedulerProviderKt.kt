@file:JvmName("SchedulerProviderKt")

package com.dalvanix.core.scheduler

import app.schedulers.DefaultSchedulerProvider

/**
 * Returns the singleton instance of DefaultSchedulerProvider
 */
fun getSchedulerProvider(): DefaultSchedulerProvider {
    // Kotlin's lazy is synchronized by default, so every caller gets the same single instance.
    return schedulerProvider.value
}

/**
 * Created on first access
 */
private val schedulerProvider = lazy { DefaultSchedulerProvider() }
