/*
 * Returns the adapter of the dialog's content RecyclerView, or null when it has no RecyclerView.
 */
package app.dialogs

import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog

fun MaterialDialog.getListAdapter(): RecyclerView.Adapter<*>? {
    val recyclerView = view.contentLayout.recyclerView
    return recyclerView?.adapter
}
