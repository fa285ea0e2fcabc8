/*
 * Wraps one Socket.IO socket, created fresh and not multiplexed. connect registers the connect,
 * error and reconnect handlers before opening the socket. disconnect clears replied, removes every
 * handler and closes the socket. AckCallback shares replied and pendingConversion with this class:
 * it sets replied and flushes the pending conversion once the server answers.
 */
package com.minevel.aideal

import com.minevel.AiDeal
import com.minevel.aideal.model.CampaignAttributes
import io.socket.client.IO
import io.socket.client.Socket
import org.json.JSONObject
import java.net.URISyntaxException

/**
 * Connects to serverUrl's namespace of apikey. Throws URISyntaxException when apikey makes the server URL invalid.
 */
internal open class SocketClient @Throws(URISyntaxException::class) constructor(apikey: String, serverUrl: String) {
    val socket: Socket

    // The pending conversion is sent once a reply has been received
    var pendingConversion: JSONObject? = null

    @Volatile
    var replied: Boolean = false
    init {
        val options = IO.Options()
        options.forceNew = true
        options.multiplex = false
        options.transports = arrayOf("websocket", "polling")
        // The URL is plain concatenation with no separator, so serverUrl must already end where
        // the apikey namespace path begins.
        socket = IO.socket("$serverUrl$apikey", options)
    }

    interface Listener {
        fun onConnect()
        fun onReceive(info: CampaignAttributes)
        fun onReply(reply: JSONObject)
    }

    fun connect(deal: AiDeal) {
        socket.on("connect", ConnectListener(deal, 0))
        socket.on("connect_error", ConnectErrorListener())
        socket.on("reconnect", ConnectListener(deal, 1))
        socket.connect()
    }

    fun disconnect() {
        replied = false
        socket.off()
        socket.disconnect()
    }

    fun emitEvent(event: String, data: Any?) {
        socket.emit(event, arrayOf(data), null)
    }
}
