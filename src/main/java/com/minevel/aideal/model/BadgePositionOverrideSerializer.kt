/*
 * Reads badge positions from text by matching the input's toString exactly, so "left_bottom" gives
 * BottomLeft, while null (read as "null") or any unknown text gives DEFAULT. Writing uses
 * BadgePositionOverride's own toString.
 */
package com.minevel.aideal.model

import com.minevel.aideal.BadgePositionOverride
import com.minevel.common.json.ValueSerializer

internal class BadgePositionOverrideSerializer : ValueSerializer<BadgePositionOverride> {
    override fun deserialize(serialized: Any?): BadgePositionOverride =
            when (serialized.toString()) {
                "right_top" -> BadgePositionOverride.TopRight
                "left_bottom" -> BadgePositionOverride.BottomLeft
                "right_bottom" -> BadgePositionOverride.BottomRight
                else -> BadgePositionOverride.DEFAULT
            }

    override fun serialize(value: BadgePositionOverride): String? {
        return value.toString()
    }
}
