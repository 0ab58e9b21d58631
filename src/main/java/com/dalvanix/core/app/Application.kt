/*
 * Stores the running application object when it starts, so that other code can reach it and its
 * context statically.
 */
package com.dalvanix.core.app

import android.content.Context
import app.common.ApplicationHolder

class Application : android.app.Application() {

    override fun onCreate() {
        super.onCreate()
        appInstance = this
        ApplicationHolder.application = this
    }

    companion object {

        lateinit var appInstance: android.app.Application
            private set

        /**
         * This is read on first use, so touching it before onCreate has set appInstance throws.
         */
        val appContext: Context by lazy {
            appInstance.applicationContext
        }

    }
}
