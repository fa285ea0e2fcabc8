/*
 * Dims the whole view with translucent grey and cuts a fully transparent hole at clearRect, so the
 * content beneath shows through in that area.
 */
package jp.co.norvivel.maitama.presentation.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

/**
 * カレンダーのチュートリアル用オーバーレイ
 */
class CalendarTutorialOverlay @JvmOverloads constructor(
  context: Context, attrs: AttributeSet
) : View(context, attrs) {

  private val backgroundPaint = Paint().apply {
    color = 0x33666666
  }
  private val clearPaint = Paint().apply {
    xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
  }

  /** 切り抜き矩形 */
  var clearRect: Rect? = null

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    // CLEAR erases pixels in the view's own layer, so drawing needs a separate layer rather than
    // going straight onto the window.
    setLayerType(LAYER_TYPE_HARDWARE, null)
    canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint)
    // When clearRect is null only the dimming is drawn. Since clearRect is a plain var, a new
    // value shows only after the view redraws.
    clearRect?.also {
      canvas.drawRect(it, clearPaint)
    }
  }
}
