/*
 * Rereads campaign data from the cache whenever an observed Observable notifies it. Cached
 * campaign attributes are read first, and the cached config only once attributes parse; each is
 * deserialized from JSON text, and failures are logged rather than thrown.
 */
package com.minevel.aideal

import android.util.Log
import com.minevel.aideal.model.CampaignAttributes
import com.minevel.aideal.model.Configs
import com.minevel.common.json.deserialization.deserialize
import java.io.StringReader
import java.util.Observable
import java.util.Observer

internal class CampaignManager(
    private val aiDealCacheStorage: com.minevel.aideal.AiDealCacheStorage,
    socket: com.minevel.aideal.SocketClient
) : Observer {
    val observedValues: MutableSet<Any> = LinkedHashSet()

    private val pageVisitedHistory: MutableSet<Any> by lazy { linkedSetOf<Any>() }

    fun restoreFromCache() {
        // A missing key becomes an empty string, so absent and empty cache values take the same
        // path.
        val attr = aiDealCacheStorage.getValue("aiDealCampaignAttributes") ?: ""

        val attributes = if (attr.isEmpty()) {
            Log.d("CampaignData", "No Attributes cache")
            null
        } else {
            // A parse failure is logged under its own tag and treated like no cache, so the config
            // step is skipped.
            try {
                deserialize(StringReader(attr), CampaignAttributes::class) as CampaignAttributes
            } catch (e: java.lang.Exception) {
                Log.d("CampaignData Campaign", e.message.toString())
                null
            }
        }

        // The config is only read once campaign attributes are cached
        if (attributes != null) {
            val config = aiDealCacheStorage.getValue("aiDealConfig") ?: ""
            if (config.isEmpty()) {
                Log.d("CampaignData", "No Config Cache")
            } else {
                try {
                    deserialize(StringReader(config), Configs::class) as Configs
                } catch (e: java.lang.Exception) {
                    Log.d("CampaignData Config", e.message.toString())
                }
            }
        }
    }

    /**
     * Every notification triggers a full reread; arg is not consulted.
     */
    override fun update(o: Observable, arg: Any?) {
        restoreFromCache()
    }
}
