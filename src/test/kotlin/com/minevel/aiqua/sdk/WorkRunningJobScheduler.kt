package com.minevel.aiqua.sdk

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.app.job.JobWorkItem
import android.os.Handler
import android.os.Looper
import androidx.core.app.AiquaJobIntentService
import org.robolectric.Robolectric
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowJobScheduler

/** Robolectric's JobScheduler keeps enqueued work and runs none: this one hands each work item to its service on the main thread. */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
class WorkRunningJobScheduler : ShadowJobScheduler.ShadowJobSchedulerImpl() {
    @Implementation
    override fun enqueue(job: JobInfo, work: JobWorkItem): Int {
        val service = Class.forName(job.service.className).asSubclass(AiquaJobIntentService::class.java)
        Handler(Looper.getMainLooper()).post { Robolectric.setupService(service).c(work.intent) }
        return JobScheduler.RESULT_SUCCESS
    }
}
