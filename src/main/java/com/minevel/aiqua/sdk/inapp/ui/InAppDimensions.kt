package com.minevel.aiqua.sdk.inapp.ui

import android.content.Context
import com.minevel.aiqua.sdk.R

internal class InAppDimensions(context: Context) {
    val iconSize: Float = context.resources.getDimension(R.dimen.inapp_icon_size)
    val iconPadding: Float = context.resources.getDimension(R.dimen.inapp_icon_padding)
    val closeButtonSize: Float = context.resources.getDimension(R.dimen.inapp_close_button_size)
    val titleSize: Float = context.resources.getDimension(R.dimen.inapp_text_size_big)
    val textSizeSmall: Float = context.resources.getDimension(R.dimen.inapp_text_size_small)
    val textSizeMedium: Float = context.resources.getDimension(R.dimen.inapp_text_size_large)
    val badgeSize: Float = context.resources.getDimension(R.dimen.inapp_badge_size)
    val badgeMargin: Float = context.resources.getDimension(R.dimen.inapp_badge_margin)
    val badgeOffset: Float = context.resources.getDimension(R.dimen.inapp_badge_offset)
    val popupWidth: Float = context.resources.getDimension(R.dimen.inapp_popup_width)
    val popupHeight: Float = context.resources.getDimension(R.dimen.inapp_popup_height)
}
