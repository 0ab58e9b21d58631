/*
 * Appends a suffix to a TextView's text: "Name" with "*" becomes "Name*", and any styling is
 * dropped by toString.
 */
package com.dalvanix.geofences.view

import android.widget.TextView

object TextViewUtils {

  fun appendSuffix(view: TextView, suffix: String) = appendSuffixInternal(view, suffix)

  private fun appendSuffixInternal(view: TextView, suffix: String) {
    view.text = buildString {
      append(view.text.toString())
      append(suffix)
    }
  }

}
