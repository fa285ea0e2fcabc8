/*
 * Positions a draggable badge, backed by an InAppDialog, at the left or right screen edge and
 * keeps it inside the viewport on each layout pass. The constructor picks the edge from the badge
 * alignment, computes both edge offsets from the dialog's message width, and places the dialog at
 * the chosen one. It then adds the delete button and the dialog as children. Badge clicks toggle
 * the dialog's messages for type 1 campaigns and otherwise ask the container listener to expand.
 * Dismiss and animation callbacks are passed on to that listener.
 */
package com.minevel.aiqua.sdk.inapp.ui

import android.annotation.SuppressLint
import android.content.Context
import com.minevel.aiqua.sdk.inapp.InAppActionListener
import com.minevel.aiqua.sdk.inapp.InAppEventLogger
import com.minevel.aiqua.sdk.inapp.model.InAppContent
import com.minevel.aiqua.sdk.inapp.ui.SwipeDirection.LEFT
import com.minevel.aiqua.sdk.inapp.ui.SwipeDirection.RIGHT

@SuppressLint("ViewConstructor", "ClickableViewAccessibility")
internal class BadgeView : BaseDraggableLayout, InAppActionListener {

  val campaign: InAppContent
  private val type: Int
  private val dialog: InAppDialog
  override val leftEdgeX: Float
  override val rightEdgeX: Float

  constructor(
    context: Context,
    campaign: InAppContent,
    actionListener: InAppActionListener,
    expanded: Boolean
  ) : super(context, actionListener) {
    this.campaign = campaign

    type = campaign.type

    val align = campaign.badge?.align
    // Only "topRight" puts the badge on the right; any other or missing alignment falls back to
    // LEFT.
    val direction = when (align) {
      "topLeft" -> LEFT
      "topRight" -> RIGHT
      else -> LEFT
    }

    // The badge is passed as both the listener and the close listener, so dialog callbacks come
    // back here before they reach the container.
    dialog = InAppDialog(context, campaign, direction, this, this)

    // Example: message width 300, message margin 10 and edge margin 16 give -300 - 10 + 16 = -294.
    leftEdgeX = -dialog.getMessageWidth() - dimension.messageMargin + dimension.edgeMargin
    // Example: view width 1080, edge margin 16, badge 60, message 300 and margin 10 give 1080 - 16
    // - 60 - 300 - 10 = 694.
    rightEdgeX = viewWidth - dimension.edgeMargin - dimension.badgeSize - dialog.getMessageWidth() - dimension.messageMargin

    draggableView.apply {
      translationY = campaign.margin
      translationX = when (direction) {
        LEFT -> leftEdgeX
        RIGHT -> rightEdgeX
      }
    }

    clipChildren = false

    addView(deleteButton)
    addView(draggableView)

    // The constructor argument is passed as doAnimate, so it decides whether this initial toggle
    // is animated; no toggle event is sent.
    if (type == 1 && campaign.expanded) {
      dialog.toggleMessages(expanded, false)
    }
  }

  override fun whileAnimating() {
    actionListener.whileAnimating()
  }

  // The dialog's close button and collapse dismiss through the badge: the container closes it.
  override fun dismiss() {
    actionListener.dismiss()
  }

  /**
   * For type 1, a click while expanded logs a campaign click only when the campaign is killed on
   * collapse and the badge is a deep link; the messages then toggle with animation and no toggle
   * event.
   */
  override fun onBadgeClicked() {
    if (type == 1) {
      if (dialog.expanded) {
        campaign.badge?.let {
          if (campaign.killOnCollapse && it.asDeepLink) {
            InAppEventLogger.logCampaignClick(context, campaign)
          }
        }
      }
      dialog.toggleMessages(true, false)
    } else {
      // A popup's or carousel's badge opens its card
      actionListener.expand()
    }
  }

  /**
   * The dialog itself is the dragged view, so the base class's translation and drag state apply to
   * it.
   */
  override val draggableView: DraggableBadge get() = dialog

  val expanded: Boolean get() = dialog.expanded

  val topMargin: Int get() = draggableView.y.toInt()

  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    super.onLayout(changed, l, t, r, b)

    // Clamping is skipped while hidden or mid-drag, so layout does not move the badge under the
    // user's finger.
    if (visibility != VISIBLE || draggableView.dragging) {
      return
    }

    // make sure the view is inside the viewport
    val top: Float = dimension.edgeMargin

    // Example: collapsed, view height 1000, badge 60 and edge margin 16 give a lowest allowed y of
    // 924.
    val bottom: Float = if (dialog.expanded) {
      // An expanded dialog taller than the viewport minus both margins is pinned to the top margin
      // instead of clamped.
      if (dialog.height >= viewHeight - 2 * dimension.edgeMargin) {
        dialog.y = dimension.edgeMargin

        return // can't fit
      }

      (viewHeight - dialog.height) - dimension.edgeMargin // bottom
    } else {
      (viewHeight - dimension.badgeSize) - dimension.edgeMargin // bottom
    }

    // coerceIn needs bottom to be at least top, so an empty range is reported and left alone.
    if (bottom <= top) {
      reportError("BadgeLayout")

      return
    }

    if (dialog.y !in top .. bottom) {
      // keep the badge inside the viewport
      val y: Float = dialog.y.coerceIn(top, bottom)

      dialog.y = y
    }
  }

}
