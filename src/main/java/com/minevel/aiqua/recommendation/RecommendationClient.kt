/*
 * Builds a scenario recommendation URL from the base URL, app id, scenario id, user id, optional
 * product id and extra JSON params, then posts it through RestClient. The callback gets the
 * response JSON, or null when the scenario id is empty, the URL is malformed or the request fails.
 */
package com.minevel.aiqua.recommendation

import android.net.Uri
import com.minevel.common.MinevelLogger
import com.minevel.common.rest.RestClient
import java.net.MalformedURLException
import java.net.URL
import org.json.JSONObject

class RecommendationClient(
    @JvmField val baseUrl: String,
    @JvmField val appId: String?,
    @JvmField val userId: Long,
    @JvmField val restClient: RestClient
) : RecommendationService {

    @Synchronized
    fun fetchRecommendation(scenarioId: String?, productId: String?, params: JSONObject, callback: (JSONObject?) -> Unit) {
        // A null or empty scenario id is rejected before any URL is built, and the callback gets
        // null.
        if (scenarioId.isNullOrEmpty()) {
            MinevelLogger.error("invalid scenarioId")
            callback(null)
            return
        }

        val urlString =
            "$baseUrl/api/v1.0/app/$appId/scenarios/$scenarioId/recommendation"
        // Constructing the URL only checks that the string is well formed; the object is not kept.
        try {
            URL(urlString)
        } catch (e: MalformedURLException) {
            MinevelLogger.error(e, "Error fetching recommendation")
            callback(null)
            return
        }

        val builder = Uri.parse(urlString)
            .buildUpon()
            .appendQueryParameter("uid", userId.toString())
        if (productId != null) builder.appendQueryParameter("product_id", productId)
        // Renames num to num_items in the caller's own params object, so {"num": 5} becomes
        // num_items=5. A num that cannot be read as an int becomes 0.
        if (params.has("num")) {
            params.put("num_items", params.optInt("num", 0))
            params.remove("num")
        }
        appendQueryParameters(params, builder)
        val url = builder.toString()

        MinevelLogger.debug("Recommendation URL: $url")
        restClient.post(url, successCallback = {
            callback(it)
        }, errorCallback = {
            callback(null)
            MinevelLogger.error("Recommendation: Invalid scenarioId or query params")
        })
    }

    sealed class RecommendationException : Exception() {
        object RequestFailedException : RecommendationException()
        object InvalidScenarioException : RecommendationException()
    }

    companion object {
        fun appendQueryParameters(params: JSONObject, builder: Uri.Builder) {
            val it: Iterator<String> = params.keys()
            while (it.hasNext()) {
                val key = it.next()
                val value: Any
                try {
                    value = params[key]
                    // JSON null values are skipped, so {"a": null} adds no a parameter; every
                    // other value is sent as its toString text.
                    if (value != JSONObject.NULL) builder.appendQueryParameter(key, value.toString())
                } catch (e: Exception) {
                    MinevelLogger.error(e, "Error constructing query parameter for $key")
                }
            }
        }
    }
}
