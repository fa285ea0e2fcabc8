package com.minevel.aiqua.sdk

/**
 * Callbacks of a popup campaign view to its container.
 */
interface LongIdCallable {
    fun dismissPopup()

    fun onDelayedAction()
}
