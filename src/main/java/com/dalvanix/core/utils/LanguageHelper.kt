/*
 * Switches the app's locale and reads the saved language choice. setLanguage maps a language name
 * such as "arabic" to its code through getLanguageCode, then applies it to the activity's
 * resources and to the JVM default locale. It can also restart by launching the given class and
 * finishing the current activity. getSavedLanguage and isArabic both read LANGUAGE_KEY from the
 * PREFERENCES_NAME shared preferences, where "english" is the default.
 */
package com.dalvanix.core.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalvanix.core.getPreferencesGateway
import app.common.ApplicationHolder
import com.dalvanix.core.utils.AppUtils.isStringEmpty
import java.util.Locale

object LanguageHelper {

    fun setLanguage(activity: Activity, lang: String, restartActivity: Boolean, startActivity: Class<*>) {
        if (!isStringEmpty(lang, true)) {
            val resources = activity.resources
            val displayMetrics = resources.displayMetrics
            val configuration = resources.configuration
            configuration.setLocale(Locale(getLanguageCode(lang)))
            Locale.setDefault(Locale(getLanguageCode(lang)))
            // Views that are already inflated keep their old text until an activity is created
            // again, as the restartActivity branch does.
            resources.updateConfiguration(configuration, displayMetrics)
            if (restartActivity) {
                activity.startActivity(Intent(activity, startActivity))
                activity.finish()
            }
        }
    }

    fun getSavedLanguage(): String {
        getPreferencesGateway()
        val prefs =
            ApplicationHolder.application.getSharedPreferences(
                "PREFERENCES_NAME",
                Context.MODE_PRIVATE
            )
        return prefs.getString("LANGUAGE_KEY", "english") as String
    }

    /**
     * The map is rebuilt on every call; only "english" and "arabic" match, case-sensitively, and
     * any other name returns null.
     */
    fun getLanguageCode(s: String): String? {
        val languageCodes = HashMap<String, String>()
        languageCodes["english"] = "en"
        languageCodes["arabic"] = "ar"
        return languageCodes[s]
    }

    fun isArabic(): Boolean {
        getPreferencesGateway()
        val prefs =
            ApplicationHolder.application.getSharedPreferences(
                "PREFERENCES_NAME",
                Context.MODE_PRIVATE
            )
        // The comparison is exact, so a stored "Arabic" gives false.
        return (prefs.getString("LANGUAGE_KEY", "english") as String) == "arabic"
    }
}
