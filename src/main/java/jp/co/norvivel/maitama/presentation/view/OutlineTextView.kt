/*
 * Draws the text once with a white stroke paint, then lets AppCompatTextView draw its normal fill
 * on top, which gives an outlined look. The stroke copy is placed by its own measurement, so it
 * lines up with the fill only when the text view also centers a single line.
 */
package jp.co.norvivel.maitama.presentation.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class OutlineTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : AppCompatTextView(context, attributeSet, 0) {

    /**
     * Pixels subtracted from the computed baseline to nudge the stroke copy upward.
     */
    private val baselineOffset = 3f

    private val outlinePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 3f
    }

    override fun onDraw(canvas: Canvas) {
        // super.onDraw前にアウトラインのテキストを描画する
        outlinePaint.apply {
            // Size and typeface are copied on every draw, so the outline follows any changes made
            // to the view.
            textSize = this@OutlineTextView.textSize
            typeface = this@OutlineTextView.typeface
        }
        this.text.toString().let { text ->
            val startPositionX = (this.width - outlinePaint.measureText(text)) / 2
            // center to horizontal
            val startPositionY = (this.height + this.textSize) / 2 - baselineOffset
            // center to vertical
            canvas.drawText(text, startPositionX, startPositionY, outlinePaint)
        }

        super.onDraw(canvas)
    }
}
