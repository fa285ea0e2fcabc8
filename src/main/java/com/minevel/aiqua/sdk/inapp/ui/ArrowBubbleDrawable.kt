/*
 * Draws a speech bubble: a rounded box holding wrapped text, with a triangular arrow on the left
 * or right edge. The constructor does all the measuring, sizes the drawable from the text, builds
 * the text layout and paints, and builds the arrow path once. After that, draw only reads this
 * state, apart from the bounds, which onBoundsChange copies in. The box is placed within the
 * bounds, but the arrow path and the text offset are measured from zero in the drawable's own
 * coordinates.
 */
package com.minevel.aiqua.sdk.inapp.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import androidx.core.content.ContextCompat
import jp.co.norvivel.maitama.R

/**
 * Rounded text bubble with an arrow on the side given by the direction
 */
internal class ArrowBubbleDrawable(
    context: Context,
    text: String,
    maxWidth: Float,
    private val direction: SwipeDirection
) : Drawable() {

    val width: Int
    val height: Int

    private val textLayout: StaticLayout
    private val fillPaint = Paint()
    private val shadowPaint = Paint()
    private val strokePaint = Paint()
    private val arrowPath = Path()
    private val cornerRadius: Float
    private val padding: Float
    private val arrowWidth: Float
    private val bounds = RectF()

    override fun draw(canvas: Canvas) {

        // The box leaves arrowWidth free on the arrow's side; for example, bounds 0..128 with
        // arrowWidth 8 give LEFT a box from 8 to 128.
        val boxBounds = when (direction) {
            SwipeDirection.LEFT -> RectF(bounds.left + arrowWidth, bounds.top, bounds.right, bounds.bottom)
            SwipeDirection.RIGHT -> RectF(bounds.left, bounds.top, bounds.right - arrowWidth, bounds.bottom)
        }
        // Order matters: the shadowed box goes first, the arrow next, and then the plain
        // strokePaint box covers the inner part of the shadowed one, so mostly its outer shadow
        // stays visible.
        canvas.drawRoundRect(boxBounds, cornerRadius, cornerRadius, shadowPaint)
        canvas.drawPath(arrowPath, fillPaint)
        canvas.drawRoundRect(boxBounds, cornerRadius, cornerRadius, strokePaint)

        canvas.save()
        // Text starts one padding inside the box, so on the LEFT side it also skips the arrow's
        // width.
        canvas.translate(when (direction) {
            SwipeDirection.LEFT -> arrowWidth + padding
            SwipeDirection.RIGHT -> padding
        }, padding)
        textLayout.draw(canvas)
        canvas.restore()
    }

    override fun getIntrinsicHeight() = height

    override fun getIntrinsicWidth() = width

    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        this.bounds.set(bounds)
    }

    override fun setAlpha(alpha: Int) {
        // All four paints always hold the same alpha, so checking shadowPaint is enough to skip
        // redundant invalidations.
        if (shadowPaint.alpha != alpha) {
            shadowPaint.alpha = alpha
            fillPaint.alpha = alpha
            strokePaint.alpha = alpha
            textLayout.paint.alpha = alpha
            invalidateSelf()
        }
    }

    override fun setColorFilter(cf: ColorFilter?) {
        shadowPaint.colorFilter = cf
    }

    override fun setDither(dither: Boolean) {
        shadowPaint.isDither = dither
        invalidateSelf()
    }

    override fun setFilterBitmap(filter: Boolean) {
        shadowPaint.isFilterBitmap = filter
        invalidateSelf()
    }

    init {
        val dimensions = InAppDimensions(context)
        padding = context.resources.getDimension(R.dimen.inapp_bubble_padding)
        cornerRadius = context.resources.getDimension(R.dimen.bubble_corner_radius)
        val arrowDepth = context.resources.getDimension(R.dimen.arrow_depth)
        arrowWidth = context.resources.getDimension(R.dimen.arrow_width)

        val textSize: Float = context.resources.getDimension(R.dimen.base_text_size)
        val textColor = ContextCompat.getColor(context, R.color.text_on_fill)
        val strokeColor = ContextCompat.getColor(context, R.color.main)
        val shadowColor = ContextCompat.getColor(context, R.color.shadow)

        val textPaint = TextPaint()
        textPaint.isAntiAlias = true
        textPaint.color = textColor
        textPaint.textAlign = Paint.Align.LEFT
        textPaint.textSize = textSize
        // Width the text would need on one unwrapped line, plus padding on both sides and room for
        // the arrow.
        val singleLineWidth = textPaint.measureText(text) + 2 * padding + arrowWidth

        // For example, text 100 wide with padding 10 and arrowWidth 8 needs 128; with maxWidth 120
        // the width becomes 120, and the text wraps.
        width = if (singleLineWidth <= maxWidth) singleLineWidth.toInt() else maxWidth.toInt()
        // The layout gets only the text area: 120 - 8 - 20 = 92 in the example above.
        textLayout = StaticLayout(text, textPaint, width - arrowWidth.toInt() - 2 * padding.toInt(),
            Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
        // Height follows the wrapped line count, plus vertical padding; 3 lines of 18 with padding
        // 10 give 74.
        height = textLayout.height + 2 * padding.toInt()

        strokePaint.apply {
            isAntiAlias = true
            isDither = true
            color = strokeColor
        }
        shadowPaint.apply {
            isAntiAlias = true
            isDither = true
            color = strokeColor
            // setShadowLayer takes the radius, x offset and y offset, here taken from the
            // InAppDimensions values as given.
            setShadowLayer(dimensions.titleSize, dimensions.textSizeSmall, dimensions.textSizeMedium, shadowColor)
        }
        fillPaint.apply {
            // FILL_AND_STROKE with a 4-pixel stroke grows the arrow by 2 pixels on every edge,
            // beyond its geometric triangle.
            strokeWidth = 4f
            color = strokeColor
            style = Paint.Style.FILL_AND_STROKE
            isAntiAlias = true
            setShadowLayer(dimensions.titleSize, dimensions.textSizeSmall, dimensions.textSizeMedium, shadowColor)
        }

        // For arrow drawing
        var p1 = Pair(0f, kotlin.math.min(height / 2f, dimensions.iconSize / 2f))
        // The tip p1 sits on the edge at x 0, no lower than half the icon size; the base points
        // lie arrowDepth inward, split arrowDepth/2 above and below. For height 60, iconSize 40
        // and depth 10: p1 (0,20), p2 (10,15), p3 (10,25).
        var p2 = Pair(arrowDepth, p1.second - arrowDepth / 2)
        var p3 = Pair(arrowDepth, p1.second + arrowDepth / 2)
        // For RIGHT, x is mirrored as width - x, so with width 128 the tip moves to (128,20) and
        // the base to x 118.
        if (direction != SwipeDirection.LEFT) {
            p1 = Pair(width - p1.first, p1.second)
            p2 = Pair(width - p2.first, p2.second)
            p3 = Pair(width - p3.first, p3.second)
        }
        arrowPath.fillType = Path.FillType.EVEN_ODD
        arrowPath.moveTo(p3.first, p3.second)
        arrowPath.lineTo(p1.first, p1.second)
        arrowPath.lineTo(p2.first, p2.second)
        arrowPath.lineTo(p3.first, p3.second)
        arrowPath.close()
    }
}
