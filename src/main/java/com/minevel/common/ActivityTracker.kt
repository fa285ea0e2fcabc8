/*
 * Keeps ForegroundTracker's activity stack and state in step with Android lifecycle callbacks, and
 * hands matching intent URLs to SdkCoordinator. Every callback that does work holds the tracker's
 * shared lock. A start pushes the activity class and reports FOREGROUND for the first one. A stop
 * removes one entry and reports BACKGROUND when none remain. A resume may ask the server for user
 * data once geofencing becomes possible.
 */
package com.minevel.common

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.minevel.aiqua.geofence.GeofenceCapabilityChecker
import com.minevel.aiqua.sdk.SdkCoordinator
import com.minevel.aiqua.sdk.SdkUtils
import com.minevel.aiqua.sdk.location.LocationProvider
import com.minevel.aiqua.sdk.repo.AppIdRepository
import com.minevel.common.ForegroundTracker.State

import kotlin.concurrent.withLock
import kotlin.text.Regex

internal class ActivityTracker(
    private val stateTracker: ForegroundTracker
) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        stateTracker.lock.withLock {
            // The count is taken before the push, so only the move from zero to one started
            // activity reports FOREGROUND.
            val activityCount = stateTracker.activities.size
            stateTracker.activities.push(activity.javaClass)
            if (activityCount == 0) stateTracker.setState(State.FOREGROUND)
            // These returns leave onActivityStarted from inside withLock, which still releases the
            // lock on the way out.
            val intent = activity.intent ?: return
            if (intent.data == null) return
            val targetUrl = intent.data.toString().trim()
            if (!Regex(PATTERN_URL).matches(targetUrl)) return
            // Each intent's URL is handed over only once
            if (intent.getBooleanExtra("aiq_intent_handled", false)) return
            // The flag is stored on the Intent itself, so a later start of the same activity finds
            // it and skips the handover.
            intent.putExtra("aiq_intent_handled", true)
            SdkCoordinator.getInstance(activity.application).handleLineUrl(targetUrl)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        stateTracker.lock.withLock {
            // remove drops one entry of that class, so two started instances of one class need two
            // stops before BACKGROUND is reported.
            if (stateTracker.activities.remove(activity.javaClass) && stateTracker.activities.isEmpty()) {
                stateTracker.setState(State.BACKGROUND)
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        stateTracker.lock.withLock {
            val appIdRepository = AppIdRepository(activity)
            // Nothing in this method writes this flag, so while it stays false, every resume on a
            // capable device repeats the fetch.
            val alreadyCapable = SdkUtils.getSharedPreferences(activity).getBoolean("aiq_geofencing_capable", false)
            val geofenceCapabilityChecker = GeofenceCapabilityChecker(activity, LocationProvider(activity))
            if (geofenceCapabilityChecker.isGeofencingCapable()) {
                if (!alreadyCapable) {
                    SdkCoordinator.getInstance(activity).fetchUserServerData(
                        inAppEnabled = true,
                        geofenceEnabled = true,
                        null,
                    )
                }
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    companion object {
        private const val PATTERN_URL = """([A-Za-z]*://)?\S*"""
    }
}
