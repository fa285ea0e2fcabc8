/*
 * Image view that plays the modal fade-in animation when made visible, and the fade-out animation
 * when made invisible or gone, before applying the change. A repeated value returns early, so no
 * animation replays.
 */
package com.minevel.aideal.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatImageView
import jp.co.norvivel.maitama.R

class CloseButton : AppCompatImageView {

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  override fun setVisibility(visibility: Int) {
    if (visibility == this.visibility) return
    when (visibility) {
      View.VISIBLE ->
        this.startAnimation(
          AnimationUtils.loadAnimation(context, R.anim.modal_fade_in)
        )
      View.INVISIBLE, View.GONE ->
        this.startAnimation(
          AnimationUtils.loadAnimation(context, R.anim.modal_fade_out)
        )
    }
    super.setVisibility(visibility)
  }
}
