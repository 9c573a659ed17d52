package com.cyvirex.blink.views.customview

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.util.TypedValue

/**
 * Draws a line of text, such as a flag emoji, as a drawable. fontSize is in sp.
 */
class TextDrawable(private val text: String, fontSize: Float) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // The size comes from the system display metrics, not from a view's context.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fontSize, Resources.getSystem().displayMetrics)
        textAlign = Paint.Align.CENTER
    }

    override fun draw(canvas: Canvas) {
        // The text is centred in the bounds, with its baseline placed so the glyphs sit in the middle.
        val baseline = bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2
        // Example: ascent -30 and descent 8 put the baseline 11 px below the centre.
        canvas.drawText(text, bounds.exactCenterX(), baseline, paint)
    }

    override fun getIntrinsicWidth(): Int = Math.ceil(paint.measureText(text).toDouble()).toInt()

    /**
     * Ascent to descent, for example 8 - (-30) = 38 px.
     */
    override fun getIntrinsicHeight(): Int = Math.ceil((paint.descent() - paint.ascent()).toDouble()).toInt()

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    /**
     * This is TRANSLUCENT because only the glyph pixels are painted.
     */
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
