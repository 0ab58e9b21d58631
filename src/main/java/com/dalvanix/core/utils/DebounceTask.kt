/*
 * A TimerTask that hands its Editable to the action when run, skipping a null action.
 */
package com.dalvanix.core.utils

import android.text.Editable
import java.util.TimerTask

internal class DebounceTask(
    private val action: ((Editable) -> Unit)?,
    private val editable: Editable
) : TimerTask() {
    override fun run() {
        action?.invoke(editable)
    }
}
