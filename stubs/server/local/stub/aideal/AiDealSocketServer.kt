/*
 * Stand-in for the campaign-overlay SDK's Socket.IO server (com.minevel.aideal.SocketClient), run on this machine on
 * the served netty-socketio (port 8091; the string aideal_socket_url points the SDK at it). In the namespace of one API
 * key it acknowledges `init` with the visitor's ids (those the SDK sends, new ones where it has none), keeps every
 * event that the SDK sends, and pushes campaigns (`ReceiveCampaign`) to the SDKs connected.
 */
package local.stub.aideal

import com.corundumstudio.socketio.Configuration
import com.corundumstudio.socketio.SocketIOServer
import com.fasterxml.jackson.databind.ObjectMapper
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class AiDealSocketServer(apikey: String, val port: Int = 8091) {
    private val server = SocketIOServer(Configuration().also {
        it.hostname = "127.0.0.1"
        it.port = port
        it.socketConfig.isReuseAddress = true
    })
    private val namespace = server.addNamespace("/$apikey")

    /** The events received, in order: each name with its argument as JSON text, e.g. "conversion" to {"id":null,...}. */
    val received = CopyOnWriteArrayList<Pair<String, String>>()

    init {
        for (event in listOf("init", "campaign_receive", "conversion", "user_behavior", "cart_button_click")) {
            namespace.addEventListener(event, Any::class.java) { _, data, ack ->
                received.add(event to ObjectMapper().writeValueAsString(data))
                if (event == "init") {
                    ack.sendAckData(listOf("uuid", "usid", "sid").associateWith { (data as Map<*, *>)[it] as? String ?: UUID.randomUUID().toString() })
                }
            }
        }
    }

    fun start(): AiDealSocketServer = apply { server.start() }

    fun stop() = server.stop()

    /** Pushes a campaign (CampaignAttributes' fields: campaignId, elementId, couponCode, ...) to every SDK connected. */
    fun sendCampaign(campaign: Map<String, Any?>) = namespace.broadcastOperations.sendEvent("ReceiveCampaign", campaign)
}
