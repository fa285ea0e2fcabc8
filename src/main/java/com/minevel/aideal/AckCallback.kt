/*
 * Routes acknowledgements by the type code. A server reply (0) goes to the AiDeal listener and can
 * release a held-back conversion. WebView acks go back to the page: an emit ack (1) under the
 * emit's event name, and a page ack (any other value) under the request's id.
 */
package com.minevel.aideal

import com.minevel.AiDeal
import com.minevel.aideal.model.EmitArgFromWebView
import io.socket.client.Ack
import org.json.JSONObject

/**
 *  Ack handler; [type] is 0 for a socket reply, 1 for an emit from a [WebViewBridge] and
 *  any other value for a page request from a [WebViewBridge].
 */
internal class AckCallback(private val type: Int, private val parent: Any, private val request: Any?) : Ack {
    override fun call(vararg args: Any?) {
        when (type) {
            0 -> {
                val client = parent as SocketClient
                val listener = request as AiDeal
                client.replied = true
                listener.onReply(args[0] as JSONObject)
                // Once the reply is marked, a conversion held by SocketClient is emitted once and
                // then cleared, so a later reply does not resend it.
                if (client.replied && client.pendingConversion != null) {
                    client.emitEvent("conversion", client.pendingConversion)
                    client.pendingConversion = null
                }
            }

            1 -> {
                val bridge = parent as WebViewBridge
                val emitArg = request as EmitArgFromWebView
                bridge.dispatchToPage(
                    emitArg.eventName,
                    args[0] as JSONObject?,
                )
            }

            else -> {
                val bridge = parent as WebViewBridge
                val pageArg = request as JSONObject
                bridge.dispatchToPage(
                    pageArg.optString("id"),
                    args[0] as JSONObject?,
                )
            }
        }
    }
}
