/*
 * Launches other apps from an activity: the dialer with a number filled in, a plain-text send
 * addressed to one email, or a browser for a website. When isStringEmpty reports the website
 * empty, it shows an alert dialog instead.
 */
package com.dalvanix.core.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.dalvanix.avl.wintrack.R
import com.dalvanix.core.utils.AppUtils.getStringRes
import com.dalvanix.core.utils.AppUtils.isStringEmpty

object ExternalIntents {

    @JvmStatic
    fun dial(context: Activity, number: String) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
    }

    fun sendEmail(activity: Activity, email: String) {
        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.type = "text/plain"
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        activity.startActivity(emailIntent)
    }

    fun openWebsite(activity: Activity, website: String) {
        if (isStringEmpty(website, true)) {
            val message = getStringRes(activity, R.string.alert)
            val positiveButtonText = getStringRes(activity, R.string.general_ok)
            AppDialogs.showAlertDialog(activity, message, "", positiveButtonText, false, false)
        } else {
            val websiteIntent = Intent(Intent.ACTION_VIEW);
            var url = website;
            if (!url.startsWith("http://") && !url.startsWith("https://"))
                url = "http://$url";
            websiteIntent.setData(Uri.parse(url))
            activity.startActivity(websiteIntent)
        }
    }
}
