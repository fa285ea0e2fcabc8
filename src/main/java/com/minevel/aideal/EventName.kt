/*
 * Behavior event names, printed lowercase as record keys, e.g. "scroll".
 */
package com.minevel.aideal

internal enum class EventName {
    SCROLL,
    VISIBILITY;

    override fun toString(): String {
        return super.toString().lowercase()
    }
}
