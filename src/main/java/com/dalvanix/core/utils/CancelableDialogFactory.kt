/*
 * Builds plain Dialogs that show the dialogContent layout, either full screen or in the dialog
 * style, and that taps outside never close. When the user cancels one, which a back press can do
 * only if isCancelable is true, the CompositeDisposable passed in is disposed, ending the Rx
 * subscriptions held by it.
 */
package com.dalvanix.core.utils

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import com.dalvanix.avl.wintrack.R
import io.reactivex.disposables.CompositeDisposable

class CancelableDialogFactory internal constructor(private val context: Activity) {

    fun createDialog(disposable: CompositeDisposable?, isCancelable: Boolean, isFullScreen: Boolean): Dialog {
        val dialog: Dialog
        dialog = if (isFullScreen) {
            Dialog(context, R.style.fullScreen)
        } else {
            Dialog(context, R.style.dialog)
        }
        dialog.setContentView(R.layout.dialogContent)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(isCancelable)
        dialog.setOnCancelListener { onDialogCancel(disposable, it) }
        return dialog
    }

    private fun onDialogCancel(disposable: CompositeDisposable?, dialogInterface: DialogInterface) {
        // This makes cancelling do nothing when no disposable was given or it was already
        // disposed.
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }
}
