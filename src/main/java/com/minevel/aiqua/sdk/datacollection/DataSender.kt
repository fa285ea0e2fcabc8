/*
 * Posts a JSON payload to an endpoint built from a stored base URL and the app ID, and reports the
 * result through callbacks. send first checks that the URL can be parsed, then attaches headers
 * that include a SHA-256 hash derived from the app ID, and counts a response as success only when
 * its "success" field is true. Every failure path increments a persisted counter under the key
 * "errors" before calling onFailure.
 */
package com.minevel.aiqua.sdk.datacollection

import android.content.Context

import com.minevel.aiqua.sdk.SdkUtils
import com.minevel.aiqua.sdk.repo.AppIdRepository
import com.minevel.common.MinevelLogger
import com.minevel.common.rest.RestClient

import java.net.MalformedURLException
import java.net.URL

import org.json.JSONException
import org.json.JSONObject

/**
 * Send data to the server
 */
internal class DataSender(
    private val context: Context,
    private val restClient: RestClient
) {
    /**
     * Supplies both the app ID and the context used for every preference read and write here.
     */
    private val store = AppIdRepository(context)

    /**
     * These are the failures passed to onFailure for URL and response problems; errors raised by
     * the REST client are passed through as they are.
     */
    sealed class SendFailure() : Exception() {
        object InvalidUrlFailure : SendFailure()

        object ServerFailure : SendFailure()
    }

    fun getErrorCount(): Long {
        return SdkUtils.getLong(store.context, 0L, "errors")
    }

    /**
     * Returns an empty string when either the endpoint or the app ID is missing; for example,
     * endpoint "base" and app ID "a1" give "base/a1/data/".
     */
    fun getEndpointUrl(): String {
        val endpoint = SdkUtils.getString(store.context, "dback_endpoint", null)
            ?: return ""
        val appId = store.getAppId()
        if (appId == "") return ""
        return "$endpoint/$appId/data/"
    }

    fun send(
        requestData: JSONObject,
        onSuccess: (result: Boolean) -> Unit,
        onFailure: (error: Throwable) -> Unit
    ) {
        try {
            // The URL is built only to validate it; an empty string throws MalformedURLException,
            // so missing configuration also ends up in the catch.
            URL(getEndpointUrl())
        } catch (e: MalformedURLException) {
            MinevelLogger.error(if (getEndpointUrl().isEmpty()) "Empty URL" else "Invalid URL")
            SdkUtils.putLong(store.context, getErrorCount() + 1L, "errors")
            onFailure(SendFailure.InvalidUrlFailure)
            return
        }
        // appSecret is the SHA-256 of the app ID joined with the literal suffix, and the algorithm
        // header names that hash.
        val headers = mapOf(
            "Content-Type" to "application/json",
            "appSecret" to SdkUtils.hash("SHA-256", (store.getAppId() + "APP_SECRET_SALT").toByteArray()),
            "algorithm" to "SHA256",
            "Package-Name" to context.packageName
        )

        restClient.post(
            getEndpointUrl(),
            headers,
            requestData,
            { response ->
                if (response != null) {
                    try {
                        // getBoolean throws JSONException when the key is absent or not a boolean,
                        // so a false flag and a missing flag both end as ServerFailure.
                        if (!response.getBoolean("success")) {
                            MinevelLogger.error("Invalid response")
                            SdkUtils.putLong(store.context, getErrorCount() + 1L, "errors")
                            onFailure(SendFailure.ServerFailure)
                            return@post
                        }
                    } catch (e: JSONException) {
                        MinevelLogger.error("Invalid response")
                        SdkUtils.putLong(store.context, getErrorCount() + 1L, "errors")
                        onFailure(SendFailure.ServerFailure)
                        return@post
                    }
                    onSuccess(true)
                } else {
                    MinevelLogger.error("Null response")
                    SdkUtils.putLong(store.context, getErrorCount() + 1L, "errors")
                    onFailure(SendFailure.ServerFailure)
                }
            },
            { throwable: Throwable ->
                MinevelLogger.warn("Failed to send data to server. Probably because the network is not available.")
                SdkUtils.putLong(store.context, getErrorCount() + 1L, "errors")
                // Network errors pass the client's own throwable rather than a SendFailure.
                onFailure(throwable)
            },
            null,
            30
        )
    }
}
