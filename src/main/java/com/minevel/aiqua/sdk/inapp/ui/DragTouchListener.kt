/*
 * Moves the in-app badge by touch. A down event records the raw touch point and the view's offset
 * from it. Moves beyond the touch slop start a drag that clamps the view inside the screen, shows
 * the delete button and flips the badge side when its centre crosses the middle. On release, a
 * drag either dismisses, when dropped near the delete button, or snaps to the current edge; a
 * release without a drag counts as a badge click. The return value is false for clicks, cancels
 * and other actions.
 */
package com.minevel.aiqua.sdk.inapp.ui

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AccelerateDecelerateInterpolator
import com.minevel.aiqua.sdk.inapp.InAppActionListener
import kotlin.math.hypot

/**
 * Touch listener for manual drag tracking
 */
internal class DragTouchListener(private val host: DraggableBadge) : View.OnTouchListener {

    override fun onTouch(v: View, m: MotionEvent): Boolean {

        val layout = host.closeListener

        val dX: Float
        val dY: Float
        var canDrag = true

        when (m.actionMasked) {

            MotionEvent.ACTION_DOWN -> {
                host.startX = m.rawX
                host.startY = m.rawY
                dX = host.startX
                dY = host.startY
                // The stored offset is view position minus raw touch; with view x 100 and touch
                // 150 it is -50, so a later touch at 200 puts the view at 150 and keeps the grab
                // point under the finger.
                layout.touchDownX = layout.draggableView.x - dX
                layout.touchDownY = layout.draggableView.y - dY
            }
            MotionEvent.ACTION_UP -> {
                if (host.dragging) {
                    host.dragging = false
                    val badgeX = layout.draggableView.x + layout.draggableView.badgeView.x
                    val badgeY = layout.draggableView.y + layout.draggableView.badgeView.y
                    val deleteButton = layout.deleteButton
                    // Dropped close enough to the delete button
                    val distance = Math.sqrt(
                        Math.pow((badgeY - deleteButton.y).toDouble(), 2.0) +
                            Math.pow((badgeX - deleteButton.x).toDouble(), 2.0)
                    ).toInt()
                    if (distance < layout.dimension.deleteDistance) {
                        (layout.actionListener as InAppActionListener)
                            .dismiss()
                    } else {
                        // The badge snaps to the left or right edge X for its current direction
                        // over 200 ms.
                        val animation =
                            if (layout.direction == SwipeDirection.LEFT) layout.leftEdgeX else layout.rightEdgeX

                        layout.draggableView.animate().translationX(animation)
                            .setDuration(200L).setInterpolator(AccelerateDecelerateInterpolator()).start()
                    }
                    // The delete button is hidden after either outcome of a drag.
                    deleteButton.visibility = View.GONE
                } else {
                    // Without a prior drag, the release is a click, and false is returned.
                    host.listener.onBadgeClicked()
                    canDrag = false
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // Moves within the system touch slop are ignored, so small jitter during a tap
                // does not start a drag.
                val touch = ViewConfiguration.get(host.context).scaledTouchSlop.toFloat()
                val dist = hypot((m.rawX - host.startX).toDouble(), (m.rawY - host.startY).toDouble()).toFloat()
                if (dist > touch) {
                    host.dragging = true
                    dX = m.rawX
                    dY = m.rawY

                    // Allowed X range keeps the badge iconPadding inside both screen edges,
                    // allowing for the badge's offset inside the draggable view; width 1000, icon
                    // 100, padding 20 and badge x 0 give 20..880.
                    val startX = layout.dimension.iconPadding - layout.draggableView.badgeView.x
                    val endX = layout.viewWidth - layout.dimension.iconSize - layout.draggableView.badgeView.x - layout.dimension.iconPadding
                    val endY = layout.viewHeight - layout.dimension.iconSize - layout.dimension.iconPadding
                    // coerceIn throws when min exceeds max, so an empty or degenerate range is
                    // reported, and the unclamped position is used instead.
                    layout.draggableView.x = if (endX > startX)
                        (dX + layout.touchDownX).coerceIn(startX, endX)
                    else {
                        layout.reportError("DraggableLayout")
                        dX + layout.touchDownX
                    }
                    // The same guard applies vertically, with iconPadding as the lower bound.
                    layout.draggableView.y = if (endY > layout.dimension.iconPadding)
                        (dY + layout.touchDownY).coerceIn(layout.dimension.iconPadding, endY)
                    else {
                        layout.reportError("DraggableLayout")
                        layout.touchDownY + dY
                    }

                    layout.deleteButton.visibility = View.VISIBLE

                    val middleX = (layout.draggableView.badgeView.x + layout.draggableView.x) + (layout.dimension.iconSize / 2)
                    // The badge centre divided by the view width decides the side; a centre at 400
                    // of 1000 is 0.4, which means LEFT.
                    val moveToLeft = middleX / layout.viewWidth <= 0.5f
                    val newDirection = if (moveToLeft) SwipeDirection.LEFT else SwipeDirection.RIGHT
                    // The badge direction and alignment string change only when the side actually
                    // changes, and always to the opposite side.
                    if (layout.direction != newDirection) {
                        when (layout.direction) {
                            SwipeDirection.LEFT -> {
                                (layout.draggableView as InAppDialog).setBadgeDirection(SwipeDirection.RIGHT)
                                layout.campaign.badge?.align = "topRight"
                            }
                            SwipeDirection.RIGHT -> {
                                (layout.draggableView as InAppDialog).setBadgeDirection(SwipeDirection.LEFT)
                                layout.campaign.badge?.align = "topLeft"
                            }
                        }
                    }
                }
            }

            // Cancelling ends any drag and hides the delete button, without snapping the view.
            MotionEvent.ACTION_CANCEL -> {
                host.dragging = false
                layout.deleteButton.visibility = View.GONE
                canDrag = false
            }
            else -> canDrag = false
        }
        return canDrag
    }

}
