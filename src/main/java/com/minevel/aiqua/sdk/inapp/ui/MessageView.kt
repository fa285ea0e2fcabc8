/*
 * An image view that also holds the bubble's text, which InAppDialog sets alongside its drawable
 * and description.
 */
package com.minevel.aiqua.sdk.inapp.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class MessageView : AppCompatImageView {

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  var text: String = ""

}
