package badge

import android.content.Context

/**
 * Launcher badge count. Android has no common launcher-badge API, so the count is kept in
 * preferences for the launcher screens and tests to read.
 */
object BadgeHelper {
    @JvmStatic
    fun updateBadge(context: Context, count: Int) {
        context.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE).edit()
            .putInt("BADGE_COUNT", count).apply()
    }
}
