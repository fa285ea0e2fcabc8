package com.minevel.common.rest

import android.util.Log
import com.minevel.aiqua.sdk.internal.HttpRequest
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.MalformedURLException
import java.security.cert.CertPathValidatorException
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue

internal const val TAG = "RESTClient"

/**
 * A (tiny and simple) REST client.
 */
class RestClient : RestApi {

    private val executor: Executor? = null

    val queue = LinkedBlockingQueue<RestRequest>()

    /**
     * A single worker thread drains the queue, so requests run one at a time in the order they
     * were offered.
     */
    init {
        Thread(WorkerRunnable(this)).apply {
            name = "RESTClient"
            start()
        }
    }

    /**
     * POST request.
     * @param url The absolute URL to send the request to.
     * @param headers Custom request headers.
     * @param body Request body (as JSON object).
     * @param successCallback A callback to invoke when processing is completed successfully.
     * @param errorCallback A callback to invoke with an error.
     * @param connectTimeout Connect timeout (`null` for default) in seconds.
     * @param readTimeout Read timeout (`null` for default) in seconds.
     */
    override fun post(url: String,
                      headers: Map<String, String>?,
                      body: JSONObject?,
                      successCallback: ((JSONObject?) -> Unit),
                      errorCallback: ((Throwable) -> Unit),
                      connectTimeout: Int?,
                      readTimeout: Int?) {
        // The queue is unbounded, so offering never blocks the caller; the request runs later on
        // the worker thread.
        queue.offer(RestRequest("POST", url, headers, body,
                successCallback, errorCallback, connectTimeout, readTimeout))
    }

    // Runs the callback through the executor, or directly on the calling thread when there is none.
    fun dispatch(block: () -> Unit) {
        try {
            executor?.execute(WorkerRunnable(block)) ?: block()
        } catch (t: Throwable) {
            Log.e(TAG, "Failed to dispatch result.", t)
        }
    }

    inner class RestRequest(val method: String,
                            val url: String,
                            val headers: Map<String, String>?,
                            val body: JSONObject?,
                            val successCallback: ((JSONObject?) -> Unit),
                            val errorCallback: ((Throwable) -> Unit),
                            val connectTimeout: Int?,
                            val readTimeout: Int?) {

        // Maps an error name reported as response text to a matching exception.
        fun exceptionFor(error: String?): Throwable? =
                when (error) {
                    // Names are matched on simple class names such as "IOException"; the
                    // exceptions created here carry no message.
                    IOException::class.java.simpleName -> IOException()
                    MalformedURLException::class.java.simpleName -> MalformedURLException()
                    CertPathValidatorException::class.java.simpleName -> CertPathValidatorException()
                    OutOfMemoryError::class.java.simpleName -> OutOfMemoryError()
                    else -> null
                }

        /**
         * Without a caller-supplied request, a non-null body builds a JSON POST and a null body
         * builds a GET.
         */
        fun perform(httpRequest: HttpRequest?) {
            // build the request
            val request = httpRequest ?: body?.let {
                HttpRequest(it, url, "POST").apply {
                    headers["Content-Type"] = "application/json"
                }
            } ?: HttpRequest(null, url, "GET")

            // set timeout (if any)
            connectTimeout?.let { request.connectTimeout = it * 1000 }
            // Timeouts arrive in seconds and are set in milliseconds, e.g. 15 becomes 15000.
            readTimeout?.let { request.readTimeout = it * 1000 }

            // set headers (if any)
            headers?.forEach { (key, value) -> request.headers[key] = value }

            val response = request.execute().run { body to statusCode }
            val text = response.first

            // A status of -1 means no HTTP response; the text is then read as an error name and
            // mapped when known.
            when (response.second) {
                -1 -> exceptionFor(text)?.let { dispatch { errorCallback(it) } } ?: run {
                    Log.e(TAG, "Unknown error: $text")
                    dispatch { errorCallback(RestApi.UnknownError(text)) }
                }
                // A 200 with empty or blank text succeeds with null; text naming a known exception
                // still counts as an error.
                200 -> if (text.isNullOrBlank()) {
                    dispatch { successCallback(null) }
                } else {
                    exceptionFor(text)?.let {
                        dispatch { errorCallback(it) }
                    } ?: try {
                        val json = JSONObject(text)
                        dispatch { successCallback(json) }
                    } catch(e: JSONException) {
                        Log.e(TAG, "Invalid JSON response: $text")
                        dispatch { errorCallback(e) }
                    }
                }
                else -> {
                    // Any other status, including other 2xx codes, becomes an error carrying both
                    // the status and the text.
                    Log.e(TAG, "Unexpected HTTP status: ${response.second} $text")
                    dispatch { errorCallback(RestApi.HttpError("${response.second} $text")) }
                }
            }
        }
    }
}
