package com.minevel.aiqua.sdk.inapp

/**
 * What an in-app view asks of the view that hosts it. Each member does nothing unless the host
 * overrides it; dismissing closes the host.
 */
interface InAppActionListener {
    fun close() {}

    fun onShown() {}

    fun expand() {}

    fun dismiss() = close()

    fun dismissPermanently() = dismiss()

    fun whileAnimating() {}

    fun onBadgeClicked() {}
}
