/*
 * Event name, callback id and untyped payload, all nullable; the companion is empty.
 */
package com.minevel.aideal.model

internal data class EmitArgFromWebView(
    val eventName: String?,
    val callbackId: String?,
    val payload: Any?
){
    companion object
}
