/*
 * Sets up the SDK through two static entry points on the companion object. initializeSdk registers
 * ActivityTracker once and prepares the coordinator's repository. It then stores the SDK type,
 * version, app id and sender id, prunes logged events, seeds attribution window defaults and
 * fetches remote config. getInstance lazily builds a cached QG, which wraps the coordinator
 * returned by SdkCoordinator.getInstance. Both paths share SdkCoordinator's static state:
 * initializeSdk reads and sets SdkCoordinator.instance, while the constructor goes through
 * SdkCoordinator.getInstance.
 */
package com.syleza.sdk

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import com.minevel.aiqua.sdk.LogLevel
import com.minevel.aiqua.sdk.SdkCoordinator
import com.minevel.aiqua.sdk.SdkUtils
import com.minevel.common.ActivityTracker
import com.minevel.common.MinevelLogger
import com.minevel.common.ForegroundTracker
import com.syleza.api.InstanceAPI
import com.syleza.api.InternalInstanceAPI
import com.syleza.api.InternalStaticAPI
import com.syleza.api.StaticAPI
import kotlin.concurrent.withLock

public class QG(context: Context) : InstanceAPI, InternalInstanceAPI {
    /**
     * Set only in the init block, from the constructor's context; when built through getInstance,
     * that is the application context.
     */
    @JvmField
    public val sdkCoordinator: SdkCoordinator

    @SuppressLint("StaticFieldLeak")
    public companion object : StaticAPI, InternalStaticAPI {
        /**
         * Written by getInstance; initializeSdk neither reads nor sets it.
         */
        @JvmField
        public var instance: QG? = null

        // Initialize ShareLogger
        init {
            // Runs when the companion is initialized, so the ShareLogger is added before any
            // static entry point executes.
            val logger = MinevelLogger.ShareLogger()
            MinevelLogger.addLogger(logger)
        }

        @JvmStatic
        public fun initializeSdk(context: Application, appId: String, channelId: String) {
            // Register the activity callbacks only once, starting in the background state
            val tracker = ForegroundTracker.getInstance()
            // Holding the tracker's lock makes the isRegistered check and set atomic, so
            // concurrent calls cannot both register an ActivityTracker.
            tracker.lock.withLock {
                if (!tracker.isRegistered) {
                    tracker.state.set(ForegroundTracker.State.BACKGROUND)
                    context.registerActivityLifecycleCallbacks(ActivityTracker(tracker))
                    tracker.isRegistered = true
                }
            }
            SdkCoordinator.initInAppManager(context)
            // Must precede the next line, which reads SdkCoordinator.repo!!.context.
            SdkCoordinator.ensureRepository(context)
            // These two writes use the repository's context, while the identifiers below use the
            // application context.
            SdkUtils.putString(context = SdkCoordinator.repo!!.context, key = "aiq_sdk_sub_type", value = "android")
            SdkUtils.putString(context = SdkCoordinator.repo!!.context, key = "aiq_sdk_sub_version", value = "7.22.0")
            val applicationContext = context.applicationContext
            SdkCoordinator.appId = appId
            SdkCoordinator.senderId = channelId
            SdkUtils.putString(applicationContext, "appId", appId)
            SdkUtils.putString(applicationContext, "senderId", channelId)
            SdkUtils.putBoolean(applicationContext, "pushNotificationStorageEnabled", false)
            // An existing coordinator is reused, so repeated calls keep the first one but still
            // overwrite appId and senderId.
            if (SdkCoordinator.instance == null) {
                SdkUtils.log(LogLevel.DEBUG, "Coordinator", "Inside initializeSdk : qg object is null creating new object")
                SdkCoordinator.instance = SdkCoordinator(applicationContext)
            } else {
                SdkUtils.log(LogLevel.DEBUG, "Coordinator", "Inside initializeSdk : qg object is not null")
            }
            val instance = SdkCoordinator.instance
            val loggedEventDb = instance!!.loggedEventDb
            // The cutoff is now minus 86,400,000 ms (24 hours), passed as a one-element string
            // array; at 1,000,000,000,000 ms the argument is "999913600000".
            val rawArgs = arrayOf((System.currentTimeMillis() - 86400000).toString())
            loggedEventDb.deleteEvents(rawArgs)
            // -1 is the fallback returned when nothing is stored, so the defaults 3600 and 86400
            // are written only when no value exists; if contextRef has been cleared, nothing is
            // written.
            if (SdkUtils.getLong(context.applicationContext, -1, "attributionWindow") == -1L) {
                val context1: Context? = SdkCoordinator.instance!!.contextRef.get()
                if (context1 != null) {
                    SdkUtils.putLong(context1, 3600, "attributionWindow")
                }
            }
            if (SdkUtils.getLong(context.applicationContext, -1, "clickAttributionWindow") == -1L) {
                val context1: Context? = SdkCoordinator.instance!!.contextRef.get()
                if (context1 != null) {
                    SdkUtils.putLong(context1, 86400, "clickAttributionWindow")
                }
            }
            // Uses onlineCall = false here; getInstance passes true.
            SdkCoordinator.instance!!.fetchRemoteConfig(pushBoostCheck = false)
        }


        @JvmStatic
        public fun getInstance(context: Context): QG {
            //Fetch config remotely during first initialization only
            return (instance ?: synchronized(this) {
                // The second null check inside synchronized stops two threads from both
                // constructing QG, and only the constructing thread calls fetchRemoteConfig with
                // pushBoostCheck = true.
                instance ?: QG(context.applicationContext).also {
                    it.sdkCoordinator.fetchRemoteConfig(pushBoostCheck = true)
                }
            }).also {
                // Runs on both paths, so an existing instance is written back unchanged.
                instance = it
            }
        }
    }

    init {
        sdkCoordinator = SdkCoordinator.getInstance(context)
    }
}
