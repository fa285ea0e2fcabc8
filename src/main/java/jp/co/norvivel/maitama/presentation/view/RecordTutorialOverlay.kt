/*
 * Dims the whole view and erases clearRect, leaving an undimmed window over the region below.
 */
package jp.co.norvivel.maitama.presentation.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

/**
 * チュートリアル中に記録ボタン外をオーバーレイ表示する
 */
class RecordTutorialOverlay(
    context: Context,
    attrs: AttributeSet
) : View(context, attrs) {
    private val dimPaint = Paint().apply {
        // ARGB with alpha 0x7F, which is black at roughly half opacity.
        color = 0x7F000000
    }

    private val clearPaint: Paint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    /**
     * Null leaves the entire view dimmed, and setting it does not redraw by itself.
     */
    var clearRect: Rect? = null

    init {
        // hardwareレイヤーに切り替え
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), dimPaint)

        clearRect?.let {
            canvas.drawRect(it, clearPaint)
        }
    }
}
