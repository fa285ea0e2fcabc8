/*
 * Gives the seven activity lifecycle callbacks empty default bodies, so an implementing object
 * overrides only the events it handles and inherits no-ops for the rest.
 */
package jp.co.norvivel.maitama.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Default ActivityLifecycleCallbacks implementation (all methods are no-op).
 */
interface DefaultActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityStarted(activity: Activity?) {}

    override fun onActivityDestroyed(activity: Activity?) {}

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {}

    override fun onActivityStopped(activity: Activity?) {}

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {}

    override fun onActivityPaused(activity: Activity?) {}

    override fun onActivityResumed(activity: Activity?) {}
}
