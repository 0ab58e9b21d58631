/*
 * View binding for one email row, holding the address text and the remove icon, both looked up
 * once when inflate builds the row.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dalvanix.avl.wintrack.R

/** Views of item_email. */
class ItemEmailBinding private constructor(private val rootView: View) : ViewBinding {
    val emailText: TextView = rootView.findViewById(R.id.emailText)
    val removeIcon: ImageView = rootView.findViewById(R.id.removeIcon)

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemEmailBinding {
            val root = inflater.inflate(R.layout.item_email, parent, false)
            // The row is inflated unattached and then added by hand, so a null parent simply skips
            // attaching.
            if (attachToParent) parent?.addView(root)
            return ItemEmailBinding(root)
        }
    }
}
