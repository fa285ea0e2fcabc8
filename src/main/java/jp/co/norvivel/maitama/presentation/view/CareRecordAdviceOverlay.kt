/*
 * Fills the whole view with backgroundPaint and then, when clearRect is set, erases that rectangle
 * with a CLEAR transfer mode so the content underneath shows through. A hardware layer is set on
 * each draw so that the erase stays inside this view's own layer.
 */
package jp.co.norvivel.maitama.presentation.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

class CareRecordAdviceOverlay(
    context: Context,
    attrs: AttributeSet
) :
    View(context, attrs) {

    /** 背景用ペイント */
    private val backgroundPaint = Paint().apply {
        this.color = Color.TRANSPARENT
    }

    /** 透過用ペイント */
    private val clearPaint: Paint = Paint().apply {
        this.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    /** 透過領域 */
    var clearRect: Rect? = null

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        setLayerType(LAYER_TYPE_HARDWARE, null)

        // 全面を背景色で塗る
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint)

        // アドバイス欄を透過する
        clearRect?.let {
            // CLEAR zeroes both color and alpha inside the rectangle.
            canvas.drawRect(it, clearPaint)
        }
    }
}
