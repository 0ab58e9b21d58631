/*
 * Stores a Boolean flag and a ViewJobTag on views under fixed tag ids, and cancels the ViewJobTag
 * on a group's direct children or on a view and all its descendants.
 */
package app.view

import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.children

object ViewTagHelper {
    private val jobTag = LoginHistoryFragmentDirections.jobTagId
    private val flagTag = LoginHistoryFragmentDirections.flagTagId

    fun View.setFlagged(value: Boolean) {
        setTag(flagTag, value)
    }

    fun ViewGroup.cancelGroupJobs() {
        // Only direct children; a view that has no tag yet gets a new one, which is cancelled at
        // once.
        children.forEach { child ->
            child.getOrCreateTag().cancel()
        }
    }

    fun View.cancelViewJobs() {
        // allViews covers this view itself and every view nested below it.
        allViews.forEach { child ->
            child.getOrCreateTag().cancel()
        }
    }

    // Returns the view's job tag, creating and storing one when it is missing.
    private fun View.getOrCreateTag(): ViewJobTag =
        (getTag(jobTag) as ViewJobTag?) ?: ViewJobTag().also { setTag(
            jobTag, it) }
}
