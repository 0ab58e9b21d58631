/*
 * A text view that sets its typeface at construction from the fontPath XML attribute, or
 * DroidSansArabic.ttf when that attribute is absent. The font is loaded from under fonts/ through
 * TypefaceCache.
 */
package com.dalvanix.core.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.dalvanix.core.utils.TypefaceCache
import resources.Styleable

class CustomTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : AppCompatTextView(context, attrs, defStyle) {

    init {
        // This is skipped when attrs is null, so a view created in code keeps its default
        // typeface.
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

        // Recycling after setFont is fine because the font name has already been read into a
        // String.
        attributeArray.recycle()
    }

    private fun setFont(context: Context, fontName: String) {
        typeface = TypefaceCache.getTypeface("fonts/$fontName", context)
    }

}
