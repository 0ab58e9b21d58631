/*
 * A button that sets its typeface when it is built, using the fontPath XML attribute or
 * DroidSansArabic.ttf as a fallback. The font file is loaded from under fonts/ through
 * TypefaceCache.
 */
package com.dalvanix.core.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.dalvanix.core.utils.TypefaceCache
import resources.Styleable

class CustomButton @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0)
    : AppCompatButton(context, attributeSet, defStyle) {

    init {
        // This runs only when attributes are supplied, as with XML inflation, so a button built in
        // code keeps its default typeface.
        attributeSet?.run {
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

        // The typed array must be recycled once it has been read; fontName is already copied out
        // as a String.
        attributeArray.recycle()
    }

    private fun setFont(context: Context, fontName: String) {
        typeface = TypefaceCache.getTypeface("fonts/$fontName", context)
    }

}
