package com.dalvanix.core.utils

import android.content.Context
import android.content.Intent

/** Offers a text to the apps that can share it. */
object ShareUtil {
    @JvmStatic
    fun share(context: Context, title: String?, text: String) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(intent, title))
    }
}
