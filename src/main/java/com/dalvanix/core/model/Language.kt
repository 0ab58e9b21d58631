/*
 * Reads and writes the app's language choice in a private SharedPreferences file, defaulting to
 * "english" when nothing is stored. The companion functions work without any Language instance.
 */
package com.dalvanix.core.model

import com.dalvanix.core.getPreferencesGateway
import app.common.ApplicationHolder

class Language(var lang: String = "english") {
    companion object {
        @JvmStatic
        fun getLanguage(): String {
            getPreferencesGateway()
            val sharedPreferences = ApplicationHolder.application.getSharedPreferences("PREFERENCES_NAME", 0)
            return sharedPreferences.getString("LANGUAGE_KEY", "english") as String
        }

        @JvmStatic
        fun setLanguage(language: String) {
            getPreferencesGateway()
            val editor = ApplicationHolder.application.getSharedPreferences("PREFERENCES_NAME", 0).edit()
            editor.putString("LANGUAGE_KEY", language)
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a following getLanguage already sees the new value.
            editor.apply()
        }
    }
}
