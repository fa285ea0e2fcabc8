/*
 * Floating badge view that wraps a TextView. The label comes from BusinessLogicCoordinator's
 * present items, and a tap asks the coordinator for a present item. The screen position is derived
 * from badgePositionOverride: each change recomputes a position and passes it to setPosition.
 * setPosition moves the view and records the coordinates in companion fields shared by all
 * instances. Visibility changes play fade animations before the new state is applied.
 */
package com.minevel.aideal.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView
import com.minevel.aideal.BadgePositionOverride
import jp.co.norvivel.maitama.R
import com.minevel.aideal.ext.toPixels

@SuppressLint("ViewConstructor")
class BadgeIcon : RelativeLayout {

    /**
     * Property initializers, including text, run before this body, so the TextView already exists
     * when the listener is attached and the view is added. The starting position comes from the
     * DEFAULT override.
     */
    constructor(context: Context?) : super(context) {
        this.text.setOnClickListener {
            BusinessLogicCoordinator.getPresentItem(context)
        }
        addView(this.text)

        // Set default Badge Icon position
        setPosition(getDefaultBadgeIconPosition())
    }

    private val powerdByLogoWidthInPixel: Int
        get() = 180.toPixels()

    /**
     * Maps the override to an (x, y) pair in screen pixels, using the system display metrics. For
     * example, with a 2000-pixel-tall screen and a 540-pixel offset, BottomLeft gives (0, 1460).
     * The right-hand cases subtract this view's current width from the screen width.
     */
    private fun getDefaultBadgeIconPosition(): Pair<Float, Float> {
        val displayMetrics = Resources.getSystem().displayMetrics
        return when (badgePositionOverride) {
            is BadgePositionOverride.DEFAULT,
            is BadgePositionOverride.BottomLeft -> {
                val screenHeightInPixel = displayMetrics.heightPixels
                // x = space : Float,
                // y = screenHeight - logo height
                Pair(
                    0f,
                    (screenHeightInPixel - powerdByLogoWidthInPixel).toFloat()
                )
            }
            is BadgePositionOverride.BottomRight -> {
                val screenHeightInPixel = displayMetrics.heightPixels
                // x = screenWidth - space - badgeIconWidth
                val screenWidthInPixel = displayMetrics.widthPixels
                Pair(
                    (screenWidthInPixel - width).toFloat() -
                        0f,
                    (screenHeightInPixel - powerdByLogoWidthInPixel).toFloat()
                )
            }
            is BadgePositionOverride.TopRight -> {
                // x = screenWidth - space - badgeIconWidth
                val screenWidthInPixel = displayMetrics.widthPixels
                // y = space
                Pair(
                    (screenWidthInPixel - width).toFloat() -
                        0f,
                    0f
                )
            }
            is BadgePositionOverride.Custom -> {
                // a negative y falls back to the current y
                val customY = (badgePositionOverride as? BadgePositionOverride.Custom)
                    ?.let { 0f }
                    ?: (displayMetrics.heightPixels - powerdByLogoWidthInPixel).toFloat()
                Pair(0f, customY.takeIf { it >= 0 } ?: y)
            }
        }
    }

    /**
     * Reads the companion fields, so it reports the position most recently set by any BadgeIcon.
     */
    val badgeIconPosition: Pair<Float, Float>
        get() {
            return Pair(
                positionX,
                positionY
            )
        }

    /**
     * Copies the applied x and y into the shared fields, which keeps badgeIconPosition in step.
     */
    fun setPosition(position: Pair<Float, Float>) {
        this.x = position.first
        this.y = position.second

        positionX = x
        positionY = y
    }

    /**
     * An equal value returns early. Otherwise every case recomputes the position from the field
     * just assigned.
     */
    internal var badgePositionOverride: BadgePositionOverride = BadgePositionOverride.DEFAULT
        set(value) {
            if (value == field) {
                return
            }
            field = value
            when (value) {
                BadgePositionOverride.DEFAULT -> {
                    setPosition(getDefaultBadgeIconPosition())
                }
                is BadgePositionOverride.BottomLeft -> {
                    setPosition(getDefaultBadgeIconPosition())
                }
                is BadgePositionOverride.BottomRight -> {
                    setPosition(getDefaultBadgeIconPosition())
                }
                is BadgePositionOverride.TopRight -> {
                    setPosition(getDefaultBadgeIconPosition())
                }
                is BadgePositionOverride.Custom -> {
                    setPosition(getDefaultBadgeIconPosition())
                }
            }
        }

    /**
     * The label is taken from presentText once, when the view is built.
     */
    val text = TextView(context)
        .apply {
            text = presentText
            x = 0.toPixels().toFloat()
            y = 0.toPixels().toFloat()
            setBackgroundResource(R.drawable.badge_icon)
        }

    /**
     * Returns empty text with no items. With one item it returns that item's present content, or
     * empty text if any link is null. With more items it returns the count, so three items show
     * "3".
     */
    val presentText: String
        get() {
            return when (BusinessLogicCoordinator.presentItems.size) {
                0 ->
                    ""
                1 ->
                    BusinessLogicCoordinator
                        .presentItems
                        .firstOrNull()
                        ?.present
                        ?.content ?: ""
                else ->
                    BusinessLogicCoordinator
                        .presentItems
                        .size
                        .toString()
            }
        }

    /**
     * Returns early when the visibility is unchanged, so the fade does not replay.
     */
    override fun setVisibility(visibility: Int) {
        if (visibility == this.visibility) return
        when (visibility) {
            VISIBLE ->
                this.startAnimation(
                    AnimationUtils.loadAnimation(
                        context,
                        R.anim.badge_icon_fade_in
                    )
                )

            INVISIBLE,
            GONE ->
                this.startAnimation(
                    AnimationUtils.loadAnimation(
                        context,
                        R.anim.badge_icon_fade_out
                    )
                )
        }
        super.setVisibility(visibility)
    }

    /**
     * Shared by every instance; only setPosition writes these fields.
     */
    companion object {
        private var positionX: Float = 0f
        private var positionY: Float = 0f
    }
}
