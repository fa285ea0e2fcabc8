/*
 * Reports crashes that involve this SDK before handing them on to the chained handler.
 * uncaughtException renders the throwable's stack trace and checks it against a fixed list of
 * package prefixes. On a match, it runs ReportSender on a separate thread and waits for it for up
 * to three seconds. buildErrorPayload turns a stack trace plus device, app and SDK details into
 * one nested JSON report. Whatever the match result, control ends in defaultHandler, so the
 * process still follows its normal crash path.
 */
package com.minevel.aiqua.sdk

import android.content.Context
import android.os.Build
import android.util.Log
import com.minevel.aiqua.sdk.repo.AppIdRepository
import org.json.JSONObject
import java.lang.Thread.UncaughtExceptionHandler

/**
 * The three constructor values are mutable properties. buildErrorPayload reads appId from them,
 * but it takes its Context from the caller, not from the context field.
 */
internal class AiquaUncaughtExceptionHandler(
    @JvmField var context: Context?,
    var appId: String?,
    var defaultHandler: UncaughtExceptionHandler?
) : UncaughtExceptionHandler {

    /**
     * Builds the shape {access_token, data:{environment, body:{message:{body:trace}, level,
     * timestamp, ..., client, person, custom}}}. Any exception is logged and the object built so
     * far is returned. A failing getPackageInfo therefore yields an empty object, and a failure
     * after access_token is put yields only that key, because data is added last.
     */
    fun buildErrorPayload(context: Context, stackTraceString: String): JSONObject {
        val appId: String? = this.appId
        val json = JSONObject()
        try {
            val appInfo = context.applicationContext.applicationInfo
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val versionName = packageInfo.versionName
            val appIdRepository = AppIdRepository(context)
            json.put("access_token", "YOUR_CRASH_REPORT_ACCESS_TOKEN")

            val body = JSONObject()
                .put("body", stackTraceString)

            // The timestamp is whole seconds as a string, for example 1234567 ms becomes "1234".
            // The sub type and sub version are read with an empty default and appear both here and
            // again under custom.
            val message = JSONObject()
                .put("message", body)
                .put("level", "error")
                .put("timestamp", (System.currentTimeMillis() / 1000L).toString())
                .put("code_version", "7.22.0")
                .put(
                    "aiq_sdk_sub_type",
                    SdkUtils.getString(
                        context,
                        "aiq_sdk_sub_type",
                        ""
                    )
                )
                .put(
                    "aiq_sdk_sub_version",
                    SdkUtils.getString(
                        context,
                        "aiq_sdk_sub_version",
                        ""
                    )
                )
                .put("platform", "android")
                .put("language", "java")
                .put("context", "refer_to_the_message")

            val clientInfo = JSONObject()
                .put("model", Build.MANUFACTURER + " " + Build.MODEL)
                .put("os_version", Build.VERSION.SDK)
                .put("target_sdk_version", appInfo.targetSdkVersion)
                .put("app_version", versionName)
                .put("identifier", context.packageName)
                .put("build_number", Build.VERSION.RELEASE)

            val person = JSONObject().put("id", appId)

            // message is mutated here: client, person and custom are added to that same object
            // before it becomes data.body.
            val data = JSONObject()
                .put("environment", "production")
                .put(
                    "body", message
                        .put("client", clientInfo)
                        .put("person", person)
                        .put(
                            "custom", JSONObject()
                                .put("user_id", SdkUtils.getUserId(context))
                                .put("app_id", appId)
                                .put("sdk_version", "7.22.0")
                                .put(
                                    "aiq_sdk_sub_type",
                                    SdkUtils.getString(
                                        context,
                                        "aiq_sdk_sub_type",
                                        ""
                                    )
                                )
                                .put(
                                    "aiq_sdk_sub_version",
                                    SdkUtils.getString(
                                        context,
                                        "aiq_sdk_sub_version",
                                        ""
                                    )
                                )
                        )
                )

            json.put("data", data)
        } catch (e: Exception) {
            SdkUtils.logException(e, "AiqUncaughtExceptionHandler", "Get stack trace body exception")
        }
        return json
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        var stackTraceString: String? = ""
        var isCrashFromAiqualSDK = false
        stackTraceString = Log.getStackTraceString(e)
        // Plain substring match on the whole trace, e.g. any line with com.minevel counts. Only the
        // first match sends a report.
        for (i in SDK_PACKAGE_PREFIXES.indices) {
            if (stackTraceString.contains(SDK_PACKAGE_PREFIXES[i]) && !isCrashFromAiqualSDK) {
                isCrashFromAiqualSDK = true
                // A separate thread is started and joined with a timeout, so a stuck report holds
                // the crash for at most 3000 ms. After the timeout that thread is left running. An
                // interrupt during join is printed and the crash still proceeds.
                val thread = Thread(ReportSender(this, e))
                thread.start()
                try {
                    thread.join(3000L) // Wait for the reporting thread, at most 3 seconds
                } catch (ex: InterruptedException) {
                    ex.printStackTrace()
                }
                break
            }
        }
        // Runs on every path, matched or not. defaultHandler must be set beforehand because it is
        // dereferenced with !!.
        defaultHandler!!.uncaughtException(t, e)
    }

    companion object {
        /**
         * These are matched as plain substrings of the full trace, so the two androidx entries
         * catch those specific class names even though their package is androidx.
         */
        private val SDK_PACKAGE_PREFIXES = arrayOf(
            "com.syleza.sdk", "com.minevel",
            "androidx.core.app.AiquaJobIntentService",
            "androidx.core.app.AiquaJobServiceEngineImpl"
        )
    }
}
