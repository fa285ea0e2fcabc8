/*
 * Uncaught-exception handler that turns crashes whose stack trace mentions com.minevel.aideal into
 * a JSON error report with app, device and cached user identifiers. It queues the report as a POST
 * on the shared Volley queue, then always hands the error to the previous handler. All five fields
 * are set by the constructor before any report can be built.
 */
package com.minevel.aideal

import android.app.Application
import android.content.pm.PackageInfo
import android.os.Build
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

internal class RollbarExceptionHandler: Thread.UncaughtExceptionHandler {

    lateinit var application: Application
    lateinit var apiKey: String
    lateinit var requestManager: RequestManager
    lateinit var defaultHandler: Thread.UncaughtExceptionHandler

    lateinit var cacheStorage: com.minevel.aideal.AiDealCacheStorage

    constructor(
        application: Application,
        apiKey: String,
        cacheStorage: com.minevel.aideal.AiDealCacheStorage,
        requestManager: RequestManager,
        defaultHandler: Thread.UncaughtExceptionHandler
    ) {
        this.application = application
        this.apiKey = apiKey
        this.cacheStorage = cacheStorage
        this.requestManager = requestManager
        this.defaultHandler = defaultHandler
    }

    override fun uncaughtException(thread: Thread, error: Throwable) {

        val stackTraceStr = android.util.Log.getStackTraceString(error)

        // Crashes from host-app code alone are not reported; a trace whose frames or message text
        // contain com.minevel.aideal is.
        if (stackTraceStr.contains("com.minevel.aideal")) {
            reportRollbar(stackTraceStr, cacheStorage, requestManager)
        }

        // Delegating after the report keeps the previously installed handler's crash behavior in
        // every case, reported or not.
        defaultHandler.uncaughtException(thread, error)
    }

    private fun reportRollbar(log: String, cacheStorage: com.minevel.aideal.AiDealCacheStorage, mReqMgr: RequestManager) {
        // Any exception while building or queueing is caught and printed, so reporting cannot stop
        // uncaughtException from delegating.
        try {
            val pInfo: PackageInfo = application.packageManager.getPackageInfo(application.packageName, 0)
            // Seconds by integer division: 12,345 ms becomes 12.
            val timestamp = System.currentTimeMillis() / 1000
            val reqObject = JSONObject().apply {
                put("access_token", "")

                val dataObject = JSONObject().apply {
                    put("environment", "release")

                    val bodyObject = JSONObject().apply {

                        put("message", JSONObject().apply {
                            put("body", log)
                        })
                        put("level", "error")
                        put("timestamp", timestamp.toString())
                        put("code_version", pInfo.versionCode)

                        put("platform", "android")
                        put("language", "java")

                        put("context", "refer_to_the_message")
                        put("client", JSONObject().apply {
                            put("model", "${Build.MANUFACTURER} ${Build.MODEL}")
                            put("os_version", "${Build.VERSION.SDK_INT}")
                            put("app_version", pInfo.versionName)
                            put("identifier", application.packageName)
                            put("build_number", Build.VERSION.RELEASE)
                        })
                        put("custom", JSONObject().apply {

                            put("apikey", apiKey)
                            // If getValue yields null, org.json's put removes the key, so the
                            // field is left out rather than sent as null.
                            put("uuid", cacheStorage.getValue("aiDealUuid"))
                            put("usid", cacheStorage.getValue("aiDealUsid"))
                        })
                    }

                    put("body", bodyObject)
                }

                put("data", dataObject)
            }

            // Success and error listeners are empty, so the outcome of the request is ignored.
            mReqMgr.requestQueue.add(
                JsonObjectRequest(Request.Method.POST, null, reqObject,
                    Response.Listener<JSONObject> { },
                    Response.ErrorListener { })
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object
}
