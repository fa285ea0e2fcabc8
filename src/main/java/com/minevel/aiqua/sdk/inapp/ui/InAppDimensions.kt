/*
 * Reads the in-app layout sizes from dimension resources once per instance, already converted to
 * pixels for the current display. The campaign view and the draggable layouts each create their
 * own instance when they need sizes.
 */
package com.minevel.aiqua.sdk.inapp.ui

import android.content.Context
import jp.co.norvivel.maitama.R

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
    val edgeMargin: Float = context.resources.getDimension(R.dimen.inapp_popup_margin)
    val messageMargin: Float = context.resources.getDimension(R.dimen.inapp_bubble_padding)
    val messageEndMargin: Float = context.resources.getDimension(R.dimen.inapp_close_button_margin)
    /**
     * deleteDistance has no resource of its own and always equals badgeSize.
     */
    val deleteDistance: Float = badgeSize
}
