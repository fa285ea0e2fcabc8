/*
 * Downloads the app's remote configuration by POSTing to the app's JSON path and returns a parsed
 * RemoteConfigResult. A response counts as usable only if it is present, parses, and has an
 * endpoints block with a non-blank dback. Every failed check, like a transport error, goes to
 * handleFailure. That method schedules a RetryTask on the shared Timer, and the task calls fetch
 * again with the count raised by one. Once MAX_RETRIES is reached, onFailure receives the last
 * error. The two callbacks pass unchanged through every attempt.
 */
package com.minevel.aiqua.sdk.remoteconfig

import com.minevel.aiqua.sdk.LogLevel
import com.minevel.aiqua.sdk.SdkUtils
import com.minevel.common.rest.RestClient
import java.util.Timer
import kotlin.math.pow

internal class RemoteConfigFetcher(
    serverUrl: String,
    appId: String,
    private val restClient: RestClient,
) : ConfigSource {

    private val backoffBase = 3.0

    /**
     * serverUrl is joined without a separator, so it must end with a slash for the path to be well
     * formed.
     */
    private val url = "${serverUrl}mobile/$appId.json"

    /**
     * A single Timer is shared by all retries of this fetcher, so each retried fetch starts on
     * that timer's thread.
     */
    private var timer = Timer()

    fun fetch(
        onSuccess: (RemoteConfigResult) -> Unit,
        onFailure: (Throwable) -> Unit,
        retryCount: Int = 0,
    ) {
        restClient.post(
            url,
            successCallback = { data ->
                if (data == null) {
                    SdkUtils.log(LogLevel.DEBUG, REMOTE_CONFIG_LOG_TAG, "No data for remote config")
                    handleFailure(retryCount, onSuccess, onFailure, RemoteConfigError.NoDataException)
                    return@post
                }

                val config = try {
                    RemoteConfigResult.RemoteConfigParser.parse(data.toString())
                } catch (e: Exception) {
                    SdkUtils.log(LogLevel.DEBUG, REMOTE_CONFIG_LOG_TAG, "Failed to decode remote config")
                    handleFailure(retryCount, onSuccess, onFailure, RemoteConfigError.DecodeException)
                    return@post
                }

                val endpoints = config.endpoints
                if (endpoints == null) {
                    SdkUtils.log(LogLevel.DEBUG, REMOTE_CONFIG_LOG_TAG, "Failed to decode endpoints")
                    handleFailure(retryCount, onSuccess, onFailure, RemoteConfigError.EndpointsMissingException)
                    return@post
                }

                val dback = endpoints.dback
                if (dback.isNullOrBlank()) {
                    SdkUtils.log(LogLevel.DEBUG, REMOTE_CONFIG_LOG_TAG, "Failed to decode dback")
                    handleFailure(retryCount, onSuccess, onFailure, RemoteConfigError.DbackMissingException)
                    return@post
                }

                onSuccess(config)
            },
            errorCallback = {
                SdkUtils.log(LogLevel.DEBUG, REMOTE_CONFIG_LOG_TAG, "Failed to request remote config: $it")
                handleFailure(retryCount, onSuccess, onFailure, it)
            },
        )
    }

    // Retries with exponential backoff until MAX_RETRIES is reached, then reports the error.
    private fun handleFailure(
        retryCount: Int,
        onSuccess: (RemoteConfigResult) -> Unit,
        onFailure: (Throwable) -> Unit,
        e: Throwable
    ) {
        if (retryCount < MAX_RETRIES) {
            // The delay is 3^(retryCount+1) seconds: 3 s, then 9 s, then 27 s. A failure at
            // retryCount 3 reports the error instead, so there are four attempts in all.
            timer.schedule(
                RetryTask(this, onSuccess, onFailure, retryCount),
                (backoffBase.pow(retryCount + 1) * 1000).toLong()
            )
        } else {
            onFailure(e)
        }
    }

    /**
     * These are singleton errors handed to onFailure to tell which validation step rejected the
     * response.
     */
    internal sealed class RemoteConfigError : Exception() {
        object NoDataException : RemoteConfigError()
        object DecodeException : RemoteConfigError()
        object EndpointsMissingException : RemoteConfigError()
        object DbackMissingException : RemoteConfigError()
        object RemoteConfigErrorKind : RemoteConfigError()
    }

    companion object {
        private const val REMOTE_CONFIG_LOG_TAG = "RemoteConfigRemoteService"
        private const val MAX_RETRIES = 3

    }
}
