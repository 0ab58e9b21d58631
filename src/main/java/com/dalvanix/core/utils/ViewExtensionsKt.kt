/*
 * Extension helpers for views: text-change callbacks with optional debouncing, error display on
 * TextInputLayout and TextView fields, and snackbars and toasts. addTextWatcher is the core and
 * attaches one TextWatcher that forwards each callback, while onAfterTextChanged and
 * onTextChanged2 wrap it for a single callback. For debouncing, onTextChanged cancels the pending
 * Timer and afterTextChanged schedules a fresh one, so only the last edit in a burst reaches
 * debounceAction. The snackbar helpers resolve color resource ids against the snackbar's context
 * before showing it.
 */
package com.dalvanix.core.utils

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.common.ColorIds
import app.common.StringIds
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import java.util.Timer
import java.util.TimerTask

fun TextView.addTextWatcher(
    beforeChanged: ((CharSequence, Int, Int, Int) -> Unit)? = null,
    onChanged: ((CharSequence, Int, Int, Int) -> Unit)? = null,
    afterChanged: ((Editable) -> Unit)? = null,
    debounceAction: ((Editable) -> Unit)? = null
) {
    // Holds the most recently scheduled Timer and is shared only by the callbacks of this one
    // watcher. For example, if "a" is typed and then "b" 200 ms later, the onTextChanged for "b"
    // cancels the timer for "a", and debounceAction then fires once, 600 ms after "b".
    var timer: Timer? = null

    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            // debounceAction fires 600 ms after the last edit unless a new change cancels the timer
            // A Timer is created only when debounceAction is set, and it stops its thread after
            // the task runs.
            if (debounceAction != null) {
                val t = Timer()
                timer = t
                t.schedule(object : TimerTask() {
                    override fun run() {
                        try {
                            // The action runs on the Timer's own background thread, not the main
                            // thread.
                            DebounceTask(debounceAction, s).run()
                        } finally {
                            // Because this is in finally, the Timer thread ends even if the action
                            // throws.
                            t.cancel()
                        }
                    }
                }, 600L)
            }
            // afterChanged runs at once on every change, whether or not a debounce is pending.
            afterChanged?.invoke(s)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            beforeChanged?.invoke(s, start, count, after)
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Cancelling a Timer that has already finished has no effect, so this call does not
            // depend on the timer's state.
            timer?.cancel()
            onChanged?.invoke(s, start, before, count)
        }
    })
}

fun TextView.onAfterTextChanged(action: (Editable) -> Unit) {
    addTextWatcher(afterChanged = action)
}


fun TextView.onTextChanged2(action: (CharSequence, Int, Int, Int) -> Unit) {
    addTextWatcher(onChanged = action)
}


fun TextInputLayout.clearError() {
    error = null
    isErrorEnabled = false
}

fun TextInputLayout.showError(error: String) {
    isErrorEnabled = true
    this.error = error
}

//region [Snackbar & toast]

fun View.showSnackbarRes(messageRes: Int, duration: Int = Snackbar.LENGTH_SHORT) {
    Snackbar.make(this, messageRes, duration).show()
}

fun View.showSnackbar(message: String, duration: Int = Snackbar.LENGTH_SHORT) {
    Snackbar.make(this, message, duration).show()
}

/**
 * The two color parameters are resource ids, not color values. The default actionText is read from
 * resources at call time. With the default null listener, Snackbar hides the action button.
 */
fun View.showActionSnackbarRes(
    messageRes: Int,
    duration: Int = Snackbar.LENGTH_LONG,
    backgroundColor: Int = ColorIds.snackbarBackground,
    actionTextColor: Int = ColorIds.snackbarAction,
    actionText: String = context.resources.getString(StringIds.retry),
    listener: View.OnClickListener? = null
) {
    Snackbar.make(this, messageRes, duration).also { snackbar ->
        snackbar.setActionTextColor(ContextCompat.getColor(snackbar.context, actionTextColor))
        snackbar.view.setBackgroundColor(ContextCompat.getColor(snackbar.context, backgroundColor))
        snackbar.setAction(actionText, listener)
    }.show()
}

/**
 * Same as showActionSnackbarRes, but takes the message as text rather than a string resource.
 */
fun View.showActionSnackbar(
    message: String,
    duration: Int = Snackbar.LENGTH_LONG,
    backgroundColor: Int = ColorIds.snackbarBackground,
    actionTextColor: Int = ColorIds.snackbarAction,
    actionText: String = context.resources.getString(StringIds.retry),
    listener: View.OnClickListener? = null
) {
    Snackbar.make(this, message, duration).also { snackbar ->
        snackbar.setActionTextColor(ContextCompat.getColor(snackbar.context, actionTextColor))
        snackbar.view.setBackgroundColor(ContextCompat.getColor(snackbar.context, backgroundColor))
        snackbar.setAction(actionText, listener)
    }.show()
}

fun View.showToast(message: String, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(context, message, duration).show()
}

//endregion

/**
 * Shows the message as the field's error and moves the focus there.
 */
fun showFieldError(field: TextView, messageRes: Int) {
    field.error = field.context.getString(messageRes)
    field.requestFocus()
}
