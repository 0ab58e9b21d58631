/*
 * Reads and removes values in the app's private "PREFERENCES_NAME" preferences.
 */
package app.common

import android.content.Context
import android.content.SharedPreferences
import caching.Cache

/** The app's "PREFERENCES_NAME" preferences, where the session and cached lists are kept. */
class PreferencesStore : Cache {
    /**
     * Fetched on each access, so ApplicationHolder.application must be set before first use.
     */
    private val preferences: SharedPreferences
        get() = ApplicationHolder.application.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE)

    fun hasKey(key: String): Boolean = preferences.contains(key)

    /**
     * apply writes to disk in the background; the in-memory preferences change at once.
     */
    fun removeKey(key: String) = preferences.edit().remove(key).apply()

    fun getToken(): String? = preferences.getString("KEY_TOKEN", "")

    override fun remove(key: String) = removeKey(key)

    override fun get(key: String): Any? = preferences.all[key]
}
