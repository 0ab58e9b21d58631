/*
 * View binding for one login-history row, holding the user image, the initials, the username and
 * the last-login text, which are found once when inflate builds the row.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dalvanix.avl.wintrack.R

/** Views of item_login_history. */
class LoginHistoryItemBinding private constructor(private val rootView: View) : ViewBinding {
    val userImage: ImageView = rootView.findViewById(R.id.userImage)
    val initialsText: TextView = rootView.findViewById(R.id.initialsText)
    val usernameText: TextView = rootView.findViewById(R.id.usernameText)
    val lastLoginText: TextView = rootView.findViewById(R.id.lastLoginText)

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LoginHistoryItemBinding {
            val root = inflater.inflate(R.layout.item_login_history, parent, false)
            // The row is inflated without attaching; when requested, it is added to a non-null
            // parent afterwards.
            if (attachToParent) parent?.addView(root)
            return LoginHistoryItemBinding(root)
        }
    }
}
