package com.minevel.aiqua.sdk.inapp

/**
 * Events of a carousel campaign view, handed back to its container.
 */
interface InAppEventListener {
    fun onDismiss()

    fun markAsSeen()
}
