/*
 * Keeps at most one non-cancelable loading dialog, held in a single shared reference. show
 * dismisses any current dialog first, then builds a titleless Dialog from the dialogContent layout
 * and passes its dismissal to the optional callback. dismiss closes the dialog if it is showing
 * and clears the reference.
 */
package com.dalvanix.core.utils

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.Window
import com.dalvanix.avl.wintrack.R

object LoadingDialog {
    private var currentDialog: Dialog? = null

    fun show(context: Context?, onDismiss: ((DialogInterface) -> Unit)? = null) {
        // Repeated show calls therefore replace the dialog rather than stack new ones; the old
        // dialog's onDismiss still fires if it was showing.
        dismiss()

        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?
        val layout = inflater!!.inflate(R.layout.dialogContent, null)

        currentDialog = Dialog(context!!, R.style.dialog).apply {
            setCancelable(false)
            setOnDismissListener { dialog ->
                onDismiss?.invoke(dialog)
            }
        }

        // The window feature must be requested before setContentView, or the framework throws.
        currentDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        currentDialog?.setContentView(layout)
        currentDialog?.show()
    }

    fun dismiss() {
        currentDialog?.takeIf { it.isShowing }?.dismiss()
        currentDialog = null
    }
}
