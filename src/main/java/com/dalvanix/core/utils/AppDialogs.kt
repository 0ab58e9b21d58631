/*
 * Shows Material Dialogs alerts for an activity. The general form has a title, a message, a
 * positive button that runs an optional callback and a fixed Cancel button. showOkDialog reuses it
 * with an empty title and the localized OK text.
 */
package com.dalvanix.core.utils

import android.app.Activity
import com.afollestad.materialdialogs.MaterialDialog
import com.dalvanix.avl.wintrack.R

object AppDialogs {

    @JvmStatic
    fun showAlertDialog(
        activity: Activity,
        message: String?,
        title: String,
        positiveButtonName: String,
        dismissOnTouchOutside: Boolean,
        cancelable: Boolean,
        onPositiveButtonClick: (() -> Unit)? = null
    ) {
        MaterialDialog(activity).show {
            title(text = title)
            message(text = message)
            positiveButton(text = positiveButtonName) {
                onPositiveButtonClick?.invoke()
            }
            negativeButton(android.R.string.cancel)
            // A false value stops back presses and outside taps from closing the dialog, so only
            // its buttons can close it.
            cancelable(cancelable)
        }
    }

    @JvmStatic
    fun showOkDialog(activity: Activity, message: String?) {
        val positiveButtonText = activity.getString(R.string.general_ok)
        showAlertDialog(activity, message, "", positiveButtonText, false, false)
    }
}
