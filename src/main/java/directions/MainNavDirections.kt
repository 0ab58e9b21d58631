package directions

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dalvanix.avl.wintrack.R

/** The main graph's global actions (main_nav_graph), in the form Safe Args generates them. */
object MainNavDirections {
    fun actionGlobalZones(): NavDirections = ActionOnlyNavDirections(R.id.action_global_zones)

    fun actionGlobalSettings(): NavDirections = ActionOnlyNavDirections(R.id.action_global_settings)

    fun actionGlobalHelp(): NavDirections = ActionOnlyNavDirections(R.id.action_global_help)

    fun actionGlobalAboutUs(): NavDirections = ActionOnlyNavDirections(R.id.action_global_about_us)

    fun actionGlobalContactUs(): NavDirections = ActionOnlyNavDirections(R.id.action_global_contact_us)

    fun actionGlobalNotification(): ActionGlobalNotification = ActionGlobalNotification()

    /** The unit map as JSON goes under "TrackersList", the argument NotificationsFragmentArgs reads. */
    class ActionGlobalNotification : NavDirections {
        private var unitsJson: String? = null

        fun setUnitsJson(unitsJson: String): ActionGlobalNotification = apply { this.unitsJson = unitsJson }

        override fun getActionId(): Int = R.id.action_global_notification

        override fun getArguments(): Bundle = Bundle().apply { putString("TrackersList", unitsJson) }
    }
}
