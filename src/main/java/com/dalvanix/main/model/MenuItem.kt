/*
 * Holds one menu entry's title, drawable resource icon and count, which defaults to zero.
 */
package com.dalvanix.main.model

import androidx.annotation.DrawableRes

data class MenuItem(
    var title: String,
    @DrawableRes var icon: Int,
    var count: Int = 0
)
