package com.dalvanix.main

import androidx.appcompat.widget.Toolbar
import com.dalvanix.core.utils.FontUtils

/** Gives a toolbar's texts the app font. */
object ToolbarUtils {
    @JvmStatic
    fun setupToolbar(toolbar: Toolbar) {
        FontUtils.applyTypefaceToChildren(toolbar, FontUtils.loadArabicTypeface(toolbar.context))
    }
}
