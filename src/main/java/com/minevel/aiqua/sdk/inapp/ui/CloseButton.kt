/*
 * An image view that draws an x icon inside a circle sized to the close-button dimension: gray
 * with a shadow, or white without one.
 */
package com.minevel.aiqua.sdk.inapp.ui

import jp.co.norvivel.maitama.R
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

class CloseButton : AppCompatImageView {

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

  fun setDrawable(hasShadow: Boolean) {
    val dimension = InAppDimensions(context)
    val id = if (hasShadow) R.drawable.aiq_ic_x_gray else R.drawable.aiq_ic_x_white
    // The chosen resource must be a BitmapDrawable for this cast, since its bitmap is what
    // CircleBitmapDrawable wraps.
    val x = ContextCompat.getDrawable(context, id) as BitmapDrawable

    setImageDrawable(CircleBitmapDrawable(context, x.bitmap, dimension.closeButtonSize.toInt(), hasShadow))
  }
}
