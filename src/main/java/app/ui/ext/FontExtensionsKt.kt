package app.ui.ext

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.core.content.res.ResourcesCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.utils.MDUtil

/**
 * Resolves a font from a font resource or, failing that, from a theme attribute.
 *
 * @param fontAttr The attribute to try to resolve.
 * @param fontRes The resource to try to resolve.
 *
 * @return The font
 */
fun MaterialDialog.resolveFont(@StyleRes fontRes: Int? = null, @AttrRes fontAttr: Int? = null): Typeface? {
    MDUtil.assertOneSet("font", fontAttr, fontRes)

    // fontRes wins when both are given. The theme attribute is only a fallback.
    if (fontRes != null) {
        return loadFont(context = windowContext, resourceId = fontRes)
    }

    requireNotNull(fontAttr)
    val ta = windowContext.theme.obtainStyledAttributes(intArrayOf(fontAttr))
    try {
        val fontResourceId = ta.getResourceId(0, 0)
        // An id of 0 means the theme leaves the attribute unset, so there is no font.
        return if (fontResourceId == 0) {
            null
        } else loadFont(context = windowContext, resourceId = fontResourceId)
    } finally {
        // Recycled even when loading returns early or throws.
        ta.recycle()
    }
}

private fun loadFont(context: Context, resourceId: Int): Typeface? {
    return try {
        ResourcesCompat.getFont(context, resourceId)
    } catch (t: Throwable) {
        t.printStackTrace()
        // Load failures are logged and become null instead of reaching the caller.
        null
    }
}
