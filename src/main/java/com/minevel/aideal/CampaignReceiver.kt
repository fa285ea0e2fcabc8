/*
 * On each campaign event, the raw JSON is first echoed to the server as campaign_receive. The same
 * JSON is then deserialized into CampaignAttributes and passed to the AiDeal listener. A first
 * argument that is not a JSONObject throws ClassCastException.
 */
package com.minevel.aideal

import android.util.Log
import com.minevel.AiDeal
import com.minevel.aideal.model.CampaignAttributes
import com.minevel.common.json.deserialization.deserialize
import io.socket.emitter.Emitter
import java.io.StringReader
import org.json.JSONObject

internal class CampaignReceiver(private val client: SocketClient, private val listener: AiDeal) :
    Emitter.Listener {
    override fun call(vararg args: Any?) {
        Log.d("AIDConnectivity", "ReceiveCampaign")
        val campaignData = args[0] as JSONObject
        client.socket.emit("campaign_receive", campaignData)
        listener.onReceive(
            deserialize(StringReader(campaignData.toString()), CampaignAttributes::class) as CampaignAttributes
        )
    }
}
