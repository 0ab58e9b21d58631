/*
 * Views of one account row in item_account: avatar, initials, user name and menu button, each
 * looked up by id when the binding is built.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dalvanix.avl.wintrack.R

/** Views of item_account. */
class ItemAccountBinding private constructor(private val rootView: View) : ViewBinding {
    val avatarImage: ImageView = rootView.findViewById(R.id.avatarImage)
    val initialsText: TextView = rootView.findViewById(R.id.initialsText)
    val usernameText: TextView = rootView.findViewById(R.id.usernameText)
    val menuButton: ImageView = rootView.findViewById(R.id.menuButton)

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemAccountBinding {
            val root = inflater.inflate(R.layout.item_account, parent, false)
            // Added only when asked and a parent exists; inflating against the parent, even
            // unattached, keeps its LayoutParams.
            if (attachToParent) parent?.addView(root)
            return ItemAccountBinding(root)
        }
    }
}
