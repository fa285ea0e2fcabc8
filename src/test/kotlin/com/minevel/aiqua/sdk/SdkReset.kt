package com.minevel.aiqua.sdk

import androidx.core.app.JobIntentService
import com.minevel.common.ForegroundTracker
import com.syleza.sdk.QG
import kotlin.concurrent.withLock

/**
 * Forgets the SDK's process-wide singletons, which would otherwise keep an earlier test's
 * Application, and JobIntentService's cached queues, which keep an earlier test's JobScheduler.
 * The earlier Applications' REST workers end first, as the process's end would end them: their
 * remote config retries would otherwise reach this test's stand-in and store endpoints (or clear
 * them) through the shared repository, that is in whichever Application it holds.
 */
fun resetSdk() {
    Thread.getAllStackTraces().keys.filter { it.name == "RESTClient" }.forEach {
        it.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, _ -> }
        it.interrupt()
        it.join(5000)
    }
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
