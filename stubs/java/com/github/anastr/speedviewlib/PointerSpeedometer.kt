// Stand-in for the speedviewlib speedometer widget (not served on Maven Central): the card layout
// only places it, so a plain view takes its place.
package com.github.anastr.speedviewlib

import android.content.Context
import android.util.AttributeSet
import android.view.View

class PointerSpeedometer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
