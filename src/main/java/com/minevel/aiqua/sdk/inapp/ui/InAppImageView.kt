/*
 * A plain AppCompatImageView subclass, used for the draggable layout's delete button.
 */
package com.minevel.aiqua.sdk.inapp.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

internal class InAppImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs)
