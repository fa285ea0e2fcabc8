package com.minevel.aiqua.sdk

import androidx.core.app.JobIntentService
import com.minevel.common.ForegroundTracker
import com.syleza.sdk.QG
import kotlin.concurrent.withLock

/**
 * Forgets the SDK's process-wide singletons, which would otherwise keep an earlier test's
 * Application, and JobIntentService's cached queues, which keep an earlier test's JobScheduler.
 */
fun resetSdk() {
    QG.instance = null
    SdkCoordinator.instance = null
    SdkCoordinator.repo = null
    SdkCoordinator.inAppManager = null
    InAppManager.instance = null
    PushBooster.boostEnabled = false
    PushBooster.lastBoostTime = 0
    // AndroidX's JobIntentService keeps each service's enqueuer, with the JobScheduler of the application that first used it.
    (JobIntentService::class.java.getDeclaredField("sClassWorkEnqueuer").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    ForegroundTracker.getInstance().apply {
        lock.withLock { activities.clear(); listeners.clear(); state.set(null); isRegistered = false }
    }
}
