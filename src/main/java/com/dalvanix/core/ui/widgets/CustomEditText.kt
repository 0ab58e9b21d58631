/*
 * An edit text that sets its typeface at construction from the fontPath attribute, falling back to
 * DroidSansArabic.ttf. The default defStyle is editTextStyle, so the theme's standard edit-text
 * styling still applies when no style is passed.
 */
package com.dalvanix.core.ui.widgets

import android.content.Context
import android.util.AttributeSet
import com.dalvanix.core.utils.TypefaceCache
import com.google.android.material.textfield.TextInputEditText
import resources.Styleable

class CustomEditText @JvmOverloads constructor(context: Context,
                                               attrs: AttributeSet? = null, defStyle: Int = androidx.appcompat.R.attr.editTextStyle)
    : TextInputEditText(context, attrs, defStyle) {

    init {
        // With no attributes, for example when created in code, font selection is skipped
        // entirely.
        attrs?.run {
            applyCustomFont(context, this)
        }
    }

    /**
     * Set font type
     *
     * @param context      context for resources
     * @param attributeSet default attribute set
     */
    private fun applyCustomFont(context: Context, attributeSet: AttributeSet) {
        val attributeArray = context.obtainStyledAttributes(attributeSet, Styleable.CustomTextView)
        val fontName = attributeArray.getString(Styleable.fontPath)

        fontName?.run {
            setFont(context, this)
        } ?: run {
            setFont(context, "DroidSansArabic.ttf")
        }

        attributeArray.recycle()
    }

    private fun setFont(context: Context, fontName: String) {
        // For example, a fontPath of "Roboto.ttf" requests "fonts/Roboto.ttf" from TypefaceCache.
        typeface = TypefaceCache.getTypeface("fonts/$fontName", context)
    }
}
