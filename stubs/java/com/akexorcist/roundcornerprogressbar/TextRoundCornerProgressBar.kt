// Stand-in for TextRoundCornerProgressBar of the round-corner-progress-bar library, which Maven Central doesn't serve.
package com.akexorcist.roundcornerprogressbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.ProgressBar

/** A horizontal progress bar (0..100) with a text drawn over its middle. */
class TextRoundCornerProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, 0, android.R.style.Widget_ProgressBar_Horizontal) {

    private var progressText: String = ""
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = 12 * resources.displayMetrics.scaledDensity
    }

    init {
        max = 100
    }

    fun setProgressText(text: String) {
        progressText = text
        invalidate()
    }

    fun getProgressText(): String = progressText

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawText(progressText, width / 2f, height / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
    }
}
