/*
 * Sends a JSON POST asynchronously with OkHttp. Any Set-Cookie headers in the reply are copied
 * into the WebView cookie store before the result is reported through CustomHTTPRequestCallback.
 */
package jp.co.norvivel.maitama.data.rest

import android.webkit.CookieManager
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

class CustomHTTPRequest {
    fun post(url: String, json: String?, callback: CustomHTTPRequestCallback) {
        val client: OkHttpClient = OkHttpClient.Builder()
            .writeTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()

        // A null json is sent as an empty body rather than omitted.
        val body: RequestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json?:"")
        val request: Request = Request.Builder()
            .url(url)
            .post(body)
            .addHeader("User-Agent", "TamahiyoApp/5.5.5")
            .build()

        // enqueue returns at once, and both callback methods run later on an OkHttp worker thread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, exception: IOException) {
                callback.onFailure()
            }
            // Reached for any completed exchange whatever its status code, so onSuccess also
            // follows error statuses.
            override fun onResponse(call: Call, response: Response) {
                val cookieManager: CookieManager = CookieManager.getInstance()
                val cookieList: List<String> = response.headers("Set-Cookie")
                cookieList.forEach {
                    // Cookies are keyed to the URL of the final request, which may differ from url
                    // after redirects.
                    cookieManager.setCookie(response.request.url.toString(), it)
                }
                cookieManager.flush()
                response.close()
                callback.onSuccess()
            }
        })

    }
}
