package app.dialogs.message

import android.text.Html
import android.widget.TextView
import androidx.annotation.StringRes
import com.afollestad.materialdialogs.utils.MDUtil
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.R

/**
 * An object that allows chaining of methods for formatting a dialog's message
 */
class MessageFormatter internal constructor(private val dialog: MaterialDialog, private val messageTextView: TextView) {

    private var html: Boolean = false
    /**
     * Set once any spacing is applied, so setMessage keeps spacing the caller chose earlier.
     */
    private var lineSpaceSet: Boolean = false

    private fun formatHtml(text: CharSequence?, asHtml: Boolean): CharSequence? {
        if (text == null) {
            return null
        }
        return if (asHtml) {
            Html.fromHtml(text.toString())
        } else text
    }

    /**
     * @param multiplier The multiplier to apply to the line spacing.
     */
    fun withLineSpacing(multiplier: Float): MessageFormatter {
        lineSpaceSet = true
        messageTextView.setLineSpacing(0f, multiplier)
        return this
    }

    fun setMessage(@StringRes res: Int?, message: CharSequence?) {
        // First set line space if not set already
        if (!lineSpaceSet) {
            withLineSpacing(
                MDUtil.resolveFloat(
                    dialog.windowContext,
                    R.attr.md_line_spacing_body,
                    1.1f
                )
            )
        }
        val text = formatHtml(message, html)
        // A non-null message takes precedence. res is used only when message is null.
        messageTextView.text = text ?: MDUtil.resolveString(dialog, res, html = html)
    }
}
