package com.minevel.aiqua.sdk

import androidx.core.app.JobIntentService
import com.syleza.sdk.QG

/**
 * Forgets the SDK's process-wide singletons, which would otherwise keep an earlier test's
 * Application.
 */
fun resetSdk() {
    QG.instance = null
    SdkCoordinator.instance = null
    SdkCoordinator.repo = null
    SdkCoordinator.inAppManager = null
    InAppManager.instance = null
    // AndroidX's JobIntentService keeps each service's enqueuer, with the JobScheduler of the application that first used it.
    (JobIntentService::class.java.getDeclaredField("sClassWorkEnqueuer").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
}
