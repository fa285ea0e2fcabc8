/*
 * Holds the remote configuration values and parses them from raw JSON text. Missing top-level keys
 * fall back to defaults: push booster off, fetch interval 0 and one campaign. A missing or
 * non-object "endpoints" key leaves endpoints null, which RemoteConfigFetcher treats as a failure.
 * Text that is not a JSON object makes the JSONObject constructor throw.
 */
package com.minevel.aiqua.sdk.remoteconfig

import com.minevel.common.json.JsonUtils
import org.json.JSONObject

internal data class RemoteConfigResult(
    val enablePushBooster: Boolean,
    val pbFetchInterval: Long,
    val pbMaxCampaigns: Int,
    val endpoints: RemoteConfigEndpoints?
) {
    override fun toString(): String =
        "RemoteConfig(enablePushBooster=$enablePushBooster, pbFetchInterval=$pbFetchInterval, " +
            "pbMaxCampaigns=$pbMaxCampaigns, endpoints=$endpoints)"

    internal object RemoteConfigParser {
        fun parse(rawData: String): RemoteConfigResult {
            val json = JSONObject(rawData)
            // The org.json opt getters also return the default when a value cannot be coerced, so
            // "pbMaxCampaigns": "x" gives 1.
            val enablePushBooster = json.optBoolean("enablePushBooster", false)
            val pbFetchInterval = json.optLong("pbFetchInterval", 0L)
            val pbMaxCampaigns = json.optInt("pbMaxCampaigns", 1)
            val endpointsJson = json.optJSONObject("endpoints")
            val endpoints = endpointsJson?.let {
                // Each endpoint field is read through JsonUtils.optStringOrNull from a copy
                // rebuilt from the object's JSON text. RemoteConfigFetcher later requires dback to
                // be non-blank.
                val jsonDataCopy = JSONObject(endpointsJson.toString())
                val dback = JsonUtils.optStringOrNull("dback", jsonDataCopy)
                val user = JsonUtils.optStringOrNull("user", jsonDataCopy)
                val personalization = JsonUtils.optStringOrNull("personalization", jsonDataCopy)
                val recommendation = JsonUtils.optStringOrNull("recommendation", jsonDataCopy)
                RemoteConfigEndpoints(
                    dback,
                    user,
                    personalization,
                    recommendation
                )
            }

            return RemoteConfigResult(
                enablePushBooster,
                pbFetchInterval,
                pbMaxCampaigns,
                endpoints
            )
        }
    }
}
