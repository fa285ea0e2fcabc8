/*
 * Detects app-level foreground and background changes by counting activity starts and stops,
 * logging visibility to the behavior logger at each transition.
 */
package com.minevel.aideal

internal class ActivityHandler(private val behaviorLogger: com.minevel.aideal.BehaviorLogger) :
    android.app.Application.ActivityLifecycleCallbacks {

    private var startedCount = 0
    private var stoppedCount = 0

    override fun onActivityCreated(activity: android.app.Activity, bundle: android.os.Bundle?) {}
    override fun onActivityStarted(activity: android.app.Activity) {
        // Equal counts mean every started activity has stopped, so this start brings the app back;
        // the >= 1 test skips the first launch at 0/0.
        if (startedCount == stoppedCount && startedCount >= 1) {
            behaviorLogger.logVisibility(com.minevel.aideal.VisibilityState.VISIBLE)
        }
        startedCount++
    }

    override fun onActivityResumed(activity: android.app.Activity) {}
    override fun onActivityPaused(activity: android.app.Activity) {}
    override fun onActivityStopped(activity: android.app.Activity) {
        stoppedCount++
        if (startedCount == stoppedCount) {
            behaviorLogger.logVisibility(com.minevel.aideal.VisibilityState.HIDDEN)
            behaviorLogger.flush()
        }
    }

    override fun onActivitySaveInstanceState(activity: android.app.Activity, outState: android.os.Bundle) {}
    override fun onActivityDestroyed(activity: android.app.Activity) {}
}
