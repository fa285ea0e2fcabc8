/*
 * Tiles the dotted_line drawable down the canvas clip area, tinted with color. Each onDraw loads
 * the drawable, applies the tint, gets a bitmap from it and then draws a BitmapDrawable that
 * repeats along Y.
 */
package jp.co.norvivel.maitama.presentation.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import jp.co.norvivel.maitama.R

class DottedVerticalLineView(context: Context, attrs: AttributeSet) :
    View(context, attrs) {

    /**
     * ARGB tint used by onDraw. It stays 0 until it is assigned directly or through setDotColor.
     */
    var color = 0

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val drawable = context.getDrawable(R.drawable.dotted_line)
        if (drawable != null) {
            // SRC_ATOP colors only the drawable's non-transparent pixels, so the dot shapes keep
            // their outline.
            drawable.colorFilter = BlendModeColorFilterCompat
                .createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP)
            var bitmap: Bitmap?
            if (drawable is BitmapDrawable && drawable.bitmap != null) {
                bitmap = drawable.bitmap
            } else {
                // A drawable that is not a bitmap is rasterized at its intrinsic size, or into a
                // 1x1 bitmap when it reports no positive size (shapes, for example, report -1).
                bitmap = if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
                    Bitmap.createBitmap(
                        drawable.intrinsicWidth,
                        drawable.intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                    )
                } else {
                    Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                }
                val viewCanvas = Canvas(bitmap!!)
                drawable.setBounds(0, 0, viewCanvas.width, viewCanvas.height)
                drawable.draw(viewCanvas)
            }
            val tiledDrawable = BitmapDrawable(resources, bitmap)
                .apply { tileModeY = Shader.TileMode.REPEAT }
            // Bounds follow the current clip, so the repeating dots cover whatever area is being
            // redrawn.
            tiledDrawable.bounds = canvas.clipBounds
            tiledDrawable.draw(canvas)
        }
    }

    /**
     * 線の色をセットする
     */
    fun setDotColor(@ColorInt color: Int) {
        // Does not invalidate, so the new color appears on the next draw.
        this.color = color
    }
}
