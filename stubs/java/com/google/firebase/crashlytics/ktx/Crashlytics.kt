// Stand-in for Firebase Crashlytics (a crash-report service that needs Google services): it keeps
// the custom keys the app sets in memory and sends nothing.
package com.google.firebase.crashlytics.ktx

import com.google.firebase.ktx.Firebase

class FirebaseCrashlytics {
    val customKeys = mutableMapOf<String, String>()
}

class KeyValueBuilder(private val crashlytics: FirebaseCrashlytics) {
    fun key(key: String, value: String?) {
        crashlytics.customKeys[key] = value.toString()
    }
}

private val instance = FirebaseCrashlytics()

val Firebase.crashlytics: FirebaseCrashlytics
    get() = instance

fun FirebaseCrashlytics.setCustomKeys(init: KeyValueBuilder.() -> Unit) = KeyValueBuilder(this).init()
