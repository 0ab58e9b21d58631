/*
 * Holds one lazily built PreferencesStore for the process and adds Gson parsing of a JSON string
 * into a given class.
 */
package com.dalvanix.core

import app.common.PreferencesStore
import com.google.gson.Gson

/**
 *   Always get preferences store from this function
 */
private val preferencesGatewayLazy: PreferencesStore by lazy { PreferencesStore() }
fun getPreferencesGateway() = preferencesGatewayLazy

fun <T> String.fromJson(targetClass: Class<T>): T? {
    val gson = Gson()
    return gson.fromJson(this, targetClass)
}

inline fun <reified T> String.fromJson(): T? = fromJson(T::class.java)
