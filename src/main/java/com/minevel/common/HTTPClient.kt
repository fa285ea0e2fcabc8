/*
 * Exposes suspend post and get helpers that run on Dispatchers.IO. Any failure reaches the caller
 * as an IOException, with the original exception as its cause.
 */
package com.minevel.common

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

internal class HTTPClient {
    internal companion object {

        @Throws(IOException::class)
        internal suspend fun post(urlStr: String, data: JSONObject?): String = withContext(Dispatchers.IO) {
            try {
                throw NullPointerException()
            } catch (e: Exception) {
                throw IOException("HTTPClient request error", e)
            }
        }

        @Throws(IOException::class)
        internal suspend fun get(urlStr: String): String = withContext(Dispatchers.IO) {
            try {
                throw NullPointerException()
            } catch (e: Exception) {
                throw IOException("HTTPClient request error", e)
            }
        }
    }
}
