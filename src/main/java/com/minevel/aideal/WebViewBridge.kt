/*
 * Exposes emit, conversion and page to JavaScript; the page calls each one with a JSON string.
 * Each method parses its input, logs and drops null or malformed data, and forwards the result to
 * the AiDeal held in deal, which must be assigned before the page calls in. Replies come back
 * through AckCallback, which calls dispatchToPage. dispatchToPage then runs __zc.socket.dispatch
 * inside webView.
 */
package com.minevel.aideal

import android.annotation.SuppressLint
import android.os.Build
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.annotation.RequiresApi
import com.minevel.AiDeal
import com.minevel.aideal.model.EmitArgFromWebView
import com.minevel.common.MinevelLogger
import io.socket.client.Ack
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 *  Bridges requests of the Web level API to the Android level API.
 */
@SuppressLint("JavascriptInterface")
internal open class WebViewBridge {
    lateinit var deal: AiDeal
    var webView: WebView? = null

    /**
     *  Dispatches a reply to the page; the JSON is escaped to fit in a single-quoted JavaScript string.
     */
    fun dispatchToPage(callbackId: String?, res: JSONObject?) {
        // Backslashes, newlines and both kinds of quote are escaped so the text cannot close the
        // single-quoted argument early. For example, {"a":"x'y"} becomes {\"a\":\"x\'y\"}. A null
        // res stays null, and the template then inserts the text null.
        val escaped = res?.toString()?.let { json ->
            val sb = StringBuilder()
            for (c in json.toCharArray()) {
                when (c) {
                    '\\' -> sb.append("\\\\")
                    '\n' -> sb.append("\\n")
                    '\'' -> sb.append("\\'")
                    '"' -> sb.append("\\\"")
                    else -> sb.append(c)
                }
            }
            sb.toString()
        }
        val script = "__zc.socket.dispatch('$callbackId', '$escaped')"
        // Evaluation is posted to the WebView's own thread, because JavascriptInterface calls and
        // acks may arrive on other threads.
        webView?.post { webView?.evaluateJavascript(script, null) }
    }

    @JavascriptInterface
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    fun emit(dataStr: String?) {
        if (dataStr == null) {
            Log.w("AiDeal", "Emit data is null")
            return
        }
        // If the event key is missing, getString throws. The parse then yields null, and the call
        // returns after logging.
        val emitArgFromWebView = try {
            val data = JSONObject(dataStr)
            EmitArgFromWebView(
                data.optString("id", null),
                data.getString("event"),
                // The payload is read as a JSON object, then as a JSON array, else kept as text
                data.optString("data").let { payload ->
                    if (payload.isNullOrEmpty()) {
                        null
                    } else {
                        try {
                            JSONObject(payload)
                        } catch (e: JSONException) {
                            try {
                                JSONArray(payload)
                            } catch (e: JSONException) {
                                payload
                            }
                        }
                    }
                },
            )
        } catch (e: Exception) {
            MinevelLogger.error("AiDeal: %s", e.message)
            null
        } ?: return

        // The message must carry an id, since callbackId is taken with !!. An ack is built only
        // when eventName is non-null, and replies through that ack reach the page under the event
        // name.
        deal.onEmit(
            emitArgFromWebView.callbackId!!,
            emitArgFromWebView.payload,
            emitArgFromWebView.eventName?.let {
                AckCallback(
                    1,
                    this,
                    emitArgFromWebView,
                )
            },
        )
    }

    @JavascriptInterface
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    fun conversion(dataStr: String?) {
        if (dataStr == null) {
            Log.w("AiDeal", "Conversion data is null")
            return
        }
        try {
            val data = JSONObject(dataStr)
            // Only a non-empty data field is forwarded. An object or array there reaches
            // onConversion as its JSON text.
            if (!data.optString("data").isNullOrEmpty()) {
                deal.onConversion(data.optString("data"))
            }
        } catch (e: Exception) {
            MinevelLogger.error("AiDeal: %s", e.message)
        }
    }

    @JavascriptInterface
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    fun page(dataStr: String?) {
        if (dataStr == null) {
            Log.w("AiDeal", "Page data is null")
            return
        }
        try {
            val data = JSONObject(dataStr)
            // Both id and data must be non-empty. The parsed object is kept inside the ack, so the
            // reply is dispatched under this id.
            val id = data.optString("id")
            if (id.isNullOrEmpty()) {
                Log.w("AiDeal", "Page data id is null or empty")
                return
            }
            if (data.optString("data").isNullOrEmpty()) {
                Log.w("AiDeal", "Page init data is null")
                return
            }
            deal.onPage(
                data.optString("data"),
                AckCallback(2, this, data),
            )
        } catch (e: Exception) {
            MinevelLogger.error("AiDeal: %s", e.message)
        }
    }

    interface Listener {
        fun onEmit(event: String, payload: Any?, ack: Ack?)
        fun onConversion(value: String)
        fun onPage(value: String, ack: Ack)
    }

    companion object
}
