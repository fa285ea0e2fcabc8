package com.minevel.common.rest

import org.json.JSONObject

/**
 * A REST client: a null body sends a GET, any other a JSON POST.
 */
interface RestApi {
    fun post(url: String,
             headers: Map<String, String>? = null,
             body: JSONObject? = null,
             successCallback: ((JSONObject?) -> Unit),
             errorCallback: ((Throwable) -> Unit),
             connectTimeout: Int? = null,
             readTimeout: Int? = null)

    class HttpError(message: String) : Exception(message)

    class UnknownError(message: String?) : Exception(message)

    companion object {
        /**
         * GET request; the timeouts are in seconds.
         */
        fun request(api: RestApi, url: String,
                    successCallback: ((JSONObject?) -> Unit),
                    errorCallback: ((Throwable) -> Unit),
                    connectTimeout: Int?, readTimeout: Int?) {
            api.post(url, null, null, successCallback, errorCallback, connectTimeout, readTimeout)
        }
    }
}
