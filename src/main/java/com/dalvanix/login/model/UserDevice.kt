package com.dalvanix.login.model

import android.content.Context
import storage.ObjectStore

/** This device's push token, kept when the messaging service hands a new one and sent with the settings. */
class UserDevice @JvmOverloads constructor(var token: String? = null) {

    fun save(context: Context?) = ObjectStore(context, UserDevice::class.java).save(this)

    fun load(context: Context?) {
        token = ObjectStore(context, UserDevice::class.java).load()?.token
    }
}
