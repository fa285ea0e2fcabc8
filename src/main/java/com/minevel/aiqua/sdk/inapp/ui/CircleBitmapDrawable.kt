/*
 * Renders a bitmap as a circle. The constructor crops the bitmap to its centred square, scales it
 * to the diameter and wraps it in a clamped BitmapShader. draw then fills an oval over the current
 * bounds with that shader. If shadow is enabled, a separate shadow-only oval is drawn underneath
 * first.
 */
package com.minevel.aiqua.sdk.inapp.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import jp.co.norvivel.maitama.R
import kotlin.math.min

/**
 * Round drawable of the centre square of a bitmap, with an optional shadow
 */
internal class CircleBitmapDrawable(
    context: Context,
    bitmap: Bitmap,
    private val diameter: Int,
    private val hasShadow: Boolean
) : Drawable() {

    private val bitmapPaint = Paint()
    private val shadowPaint = Paint()
    private val bounds = RectF()

    override fun draw(canvas: Canvas) {

        // The shadow oval goes first, so the bitmap oval covers it and only the offset shadow
        // shows.
        if (hasShadow)
            canvas.drawOval(bounds, shadowPaint)
        canvas.drawOval(bounds, bitmapPaint)
    }

    override fun getIntrinsicHeight() = diameter

    override fun getIntrinsicWidth() = diameter

    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        this.bounds.set(bounds)
    }

    override fun setAlpha(alpha: Int) {
        // Only bitmapPaint receives alpha; the shadow keeps its own colour.
        if (bitmapPaint.alpha != alpha) {
            bitmapPaint.alpha = alpha
            invalidateSelf()
        }
    }

    override fun setColorFilter(cf: ColorFilter?) {
        bitmapPaint.colorFilter = cf
    }

    override fun setDither(dither: Boolean) {
        bitmapPaint.isDither = dither
        invalidateSelf()
    }

    override fun setFilterBitmap(filter: Boolean) {
        bitmapPaint.isFilterBitmap = filter
        invalidateSelf()
    }

    init {
        val dimensions = InAppDimensions(context)
        val shadowColor = ContextCompat.getColor(context, R.color.shadow)

        val size = min(bitmap.width, bitmap.height)
        // Cropping centres the square; a 300x200 bitmap gives size 200 and starts at x 50, y 0.
        val squareBitmap = Bitmap.createBitmap(bitmap, (bitmap.width - size) / 2, (bitmap.height - size) / 2, size, size)
        // Scaling with filtering to exactly diameter pixels, the same as the intrinsic size, lines
        // the shader up with an oval of that size placed at the origin.
        val scaledBitmap = Bitmap.createScaledBitmap(squareBitmap, diameter, diameter, true)

        val bitmapShader = BitmapShader(scaledBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        bitmapPaint.apply {
            isAntiAlias = true
            isDither = true
            shader = bitmapShader
        }
        if (hasShadow) {
            shadowPaint.apply {
                // A fully transparent colour (0) makes the oval itself invisible, so this paint
                // contributes only its shadow layer.
                color = 0
                setShadowLayer(dimensions.titleSize, dimensions.textSizeSmall, dimensions.textSizeMedium, shadowColor)
            }
        }
    }
}
