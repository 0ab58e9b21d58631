package com.dalvanix.core

import app.common.PreferencesStore
import com.google.gson.Gson

/**
 *   Always get preferences store from this function
 */
private val preferencesGateway: PreferencesStore by lazy { PreferencesStore() }
/**
 * Every caller gets the same lazily created store.
 */
fun getPreferencesGateway() = preferencesGateway

fun String.fromJson(targetClass: Class<*>): Any? {
    val gson = Gson()
    return gson.fromJson(this, targetClass)
}
