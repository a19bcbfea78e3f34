/*
 * Draws text centred on a horizontal ProgressBar, over the bar.
 */
package com.sysalor.material.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * A horizontal progress bar with its text drawn in the middle; while loading it shows no text.
 */
class TextProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {
    var text: String = ""
    var isLoading = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        // The text is 16 scaled pixels, so it follows the user's font size.
        textSize = 16 * resources.displayMetrics.scaledDensity
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // ascent is negative, so this baseline centres the glyphs: height 40, ascent -15 and
        // descent 4 give 25.5.
        if (!isLoading) canvas.drawText(text, width / 2f, (height - paint.ascent() - paint.descent()) / 2, paint)
    }
}
