/*
 * Keeps the flag for whether the app tutorial should be shown as one boolean in a private
 * SharedPreferences file, reached through the application context from ApplicationHolder.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import com.dalvanix.core.getPreferencesGateway
import app.common.ApplicationHolder
import app.common.PreferencesStore

object TutorialPrefs {
    fun loadShowTutorial(preferences: PreferencesStore = getPreferencesGateway()): Boolean {
        val preferences = ApplicationHolder.application.getSharedPreferences(
            "PREFERENCES_NAME",
            Context.MODE_PRIVATE
        );
        // Defaults to true, so the tutorial counts as due until false has been saved.
        return preferences.getBoolean("KEY_SHOW_APP_TUTORIAL", true);

    }

    fun saveShowTutorial(newValue:Boolean,
                          preferences: PreferencesStore = getPreferencesGateway()
    ) {
        val preferences = ApplicationHolder.application
            .getSharedPreferences(
                "PREFERENCES_NAME",
                Context.MODE_PRIVATE
            )
        val editor: SharedPreferences.Editor = preferences.edit()
        editor.putBoolean("KEY_SHOW_APP_TUTORIAL", newValue)
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later loadShowTutorial already sees the new value.
        editor.apply()
    }
}
