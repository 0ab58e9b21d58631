/*
 * Builds the pages of a six-tab settings pager, one settings fragment per position, each created
 * new and given the SettingsFragment passed to the constructor as its listener.
 */
package adapters2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.dalvanix.settings.DashboardWidgetTimerFragment
import com.dalvanix.settings.GeneralSettingsFragment
import com.dalvanix.settings.LanguageSettingsFragment
import com.dalvanix.settings.MapSettingsFragment
import com.dalvanix.settings.NotificationSettingsFragment
import com.dalvanix.settings.SettingsFragment
import com.dalvanix.settings.TouchIdSettingsFragment

class SettingsPagerAdapter(fm: FragmentManager, private val settingsFragment: SettingsFragment) : FragmentPagerAdapter(fm) {

    /**
     * Must match the when branches in getItem: positions 0 to 5 each map to a distinct page, so
     * raising this without adding a branch repeats the general page.
     */
    override fun getCount(): Int = 6

    /**
     * FragmentPagerAdapter calls this with a position from 0 to getCount() minus 1.
     */
    override fun getItem(position: Int): Fragment {

        return when (position) {
            0 -> GeneralSettingsFragment.newInstance().apply { listener = settingsFragment }
            1 -> MapSettingsFragment.newInstance().apply { listener = settingsFragment }
            2 -> NotificationSettingsFragment.create().apply { listener = settingsFragment }
            3 -> LanguageSettingsFragment.newInstance().apply { listener = settingsFragment }
            4 -> DashboardWidgetTimerFragment.newInstance().apply { listener = settingsFragment }
            5 -> TouchIdSettingsFragment.create().apply { listener = settingsFragment }
            // Any other position falls back to the general settings page
            else -> GeneralSettingsFragment.newInstance().apply { listener = settingsFragment }
        }
    }
}
