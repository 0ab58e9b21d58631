/*
 * Helpers for dialog colours: one rebuilds a colour with a new alpha, and the other resolves a
 * colour through MDUtil against the dialog's window context.
 */
package app.ui.ext

import androidx.annotation.AttrRes
import androidx.annotation.CheckResult
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.utils.MDUtil

@ColorInt
fun withAlpha(@ColorInt color: Int, alpha: Float): Int {
    // Scales a 0 to 1 fraction to a channel value and truncates it, so 0.5 becomes 127.5, then
    // 127.
    val alphaAsInt = (alpha * 255).toInt()

    // The old alpha is dropped, and the red, green and blue channels are kept.
    return android.graphics.Color.argb(alphaAsInt, android.graphics.Color.red(color), android.graphics.Color.green(color), android.graphics.Color.blue(color))
}

@CheckResult
@ColorInt
fun MaterialDialog.resolveColor(
    @ColorRes fallback: Int? = null,
    @AttrRes attr: Int? = null,
    fallbackColor: (() -> Int)? = null
): Int {
    return MDUtil.resolveColor(windowContext, fallback, attr, fallbackColor)
}
