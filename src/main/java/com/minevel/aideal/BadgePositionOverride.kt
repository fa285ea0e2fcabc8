package com.minevel.aideal

/**
 *  Override the badge position.
 *  The format is (value to set).
 *
 *  left_bottom, right_bottom, right_top
 */
internal sealed class BadgePositionOverride {
    class Custom(): BadgePositionOverride()

    object BottomLeft: BadgePositionOverride()
    object BottomRight: BadgePositionOverride()
    object TopRight: BadgePositionOverride()
    object DEFAULT: BadgePositionOverride()

    /**
     * DEFAULT and BottomLeft both map to "left_bottom", so the string cannot tell them apart.
     */
    override fun toString(): String {
        return when (this) {
            BottomRight -> "right_bottom"
            TopRight -> "right_top"
            DEFAULT -> "left_bottom"
            BottomLeft -> "left_bottom"
            is Custom -> "Custom"
        }
    }

    companion object
}
