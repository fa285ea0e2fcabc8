/*
 * Delivers the user-server JSON to callers through two callback objects backed by a cache entry
 * named user_server. A response is cached with 300 passed to putEntry and then handed to
 * onSuccess. A missing response or an error first replays any cached value to onSuccess and then
 * always calls onFailure, so a caller may receive both callbacks. cacheStorage is lateinit and
 * must be assigned before either callback runs, or access throws.
 */
package com.minevel.aiqua.sdk

import com.minevel.common.MinevelLogger
import com.minevel.common.CacheStorage
import org.json.JSONException
import org.json.JSONObject

class UserServerClient {
    /**
     * A missing entry yields null. Otherwise the entry's value object is checked against its
     * stored type, and a malformed entry surfaces as ClassCastException instead of JSONException.
     */
    private val CacheStorage.userServer: JSONObject?
        get() = getEntry("user_server")?.let {
            try {
                it.getJSONObject("value").also { content ->
                    CacheStorage.checkType(content, it.getString("type"))
                }
            } catch (e: JSONException) {
                throw ClassCastException(e.message)
            }
        }

    sealed class UserServerException : Exception() {
        object NoResponseException : UserServerException()
        object InvalidResponseException : UserServerException()
    }

    inner class ResponseCallback(
        private val onSuccess: (JSONObject) -> Unit,
        private val onFailure: (Throwable) -> Unit,
    ) : (JSONObject?) -> Unit {
        override fun invoke(userServer: JSONObject?) {
            if (userServer == null) {
                // return cache data if no response from server
                cacheStorage.userServer?.let {
                    onSuccess(it)
                    MinevelLogger.warn("User server fetching error, using cache data")
                }
                // and return exception
                onFailure(UserServerException.NoResponseException)
            } else {
                // The response is cached before onSuccess, so a later failed fetch can fall back
                // to it.
                cacheStorage.putEntry(
                    "user_server",
                    300,
                    userServer,
                )
                onSuccess(userServer)
            }
        }
    }

    inner class ErrorCallback(
        private val onSuccess: (JSONObject) -> Unit,
        private val onFailure: (Throwable) -> Unit,
    ) : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            // return cache data if fetching failed
            cacheStorage.userServer?.let {
                onSuccess(it)
                MinevelLogger.warn("User server fetching error, using cache data")
            }
            // and return exception
            onFailure(error)
        }
    }

    internal lateinit var cacheStorage: CacheStorage
}
