package com.dalvanix.core.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.appcompat.content.res.AppCompatResources

/** Draws a drawable resource (vector, shape or image) into a bitmap of its own size. */
object BitmapUtil {
    @JvmStatic
    fun load(context: Context, resId: Int): Bitmap {
        val drawable = AppCompatResources.getDrawable(context, resId)!!
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth.coerceAtLeast(1), drawable.intrinsicHeight.coerceAtLeast(1),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }
}
