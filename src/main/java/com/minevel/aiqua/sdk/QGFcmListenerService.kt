/*
 * Receives Firebase Cloud Messaging pushes and hands them off rather than processing them in this
 * callback. Silent pushes schedule SilentPushEventJobService through JobScheduler, with the raw
 * events string as a job extra. Recognised message payloads are enqueued to
 * NotificationJobIntentService with action QG. Both paths take their Context from the
 * coordinator's contextRef rather than from this service, and drop the push when that reference is
 * empty.
 */
package com.minevel.aiqua.sdk

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import androidx.core.app.AiquaJobIntentService
import androidx.core.app.JobIntentService
import com.minevel.common.MinevelLogger
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

open class QGFcmListenerService : FirebaseMessagingService() {

    /**
     * Routes pushes in three ways. Silent minevel pushes become a scheduled job, payloads with a
     * recognised message go to NotificationJobIntentService, and anything else is only logged.
     */
    final override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val coordinator = SdkCoordinator.getInstance(applicationContext)
        val from = remoteMessage.from

        val data = remoteMessage.data
        val source = data["source"]
        val type = data["type"]
        var context: Context?
        val contextRef = coordinator.contextRef

        // A silent push needs both source minevel and type silent. Its events pass on as one raw
        // string.
        if (source != null && type != null && source == "minevel" && type == "silent") {
            MinevelLogger.Loggers.debug("Handle silent push with data:$data")
            context = contextRef.get()
            if (context == null) {
                MinevelLogger.Loggers.debug("Skip handling remote message due to lost of context.")
                return
            }

            // A missing events key ends handling. The string is not validated here, so malformed
            // JSON only fails later inside the job.
            val eventJson = data["events"]
            if (eventJson == null) {
                MinevelLogger.Loggers.info("There is no events in data, skip it")
                return
            } else {
                try {
                    val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

                    val extras = PersistableBundle()
                    extras.putString("events", eventJson)

                    val jobServiceComponent = ComponentName(context, SilentPushEventJobService::class.java)
                    // A fixed job id is used, so a new silent push replaces a pending job with
                    // that id rather than adding another. The job needs any network and, on
                    // failure, backs off exponentially starting from 30000 ms.
                    val jobInfo = JobInfo.Builder(73635610, jobServiceComponent).apply {
                        setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                        setExtras(extras)
                        setBackoffCriteria(30000, JobInfo.BACKOFF_POLICY_EXPONENTIAL)
                    }.build()

                    // A failed schedule or an exception is only logged; the push is not retried
                    // here.
                    val resultCode = jobScheduler.schedule(jobInfo)
                    if (resultCode == JobScheduler.RESULT_SUCCESS) {
                        MinevelLogger.Loggers.debug("Job scheduled successfully")
                    } else {
                        MinevelLogger.Loggers.warn("Job scheduling failed")
                    }
                } catch (exception: java.lang.Exception) {
                    MinevelLogger.Loggers.warn(
                        "Failed to init JobScheduler or schedule the job: " + exception.message
                    )
                }
            }
        } else {
            val message = data["message"]
            // from must be non-null, message must be present and isQgMessage must accept its text.
            // The checks short-circuit, so isQgMessage is not called when the key is absent.
            if (from != null && data.containsKey("message") && SdkCoordinator.isQgMessage(message.toString())) {
                context = contextRef.get()
                if (context == null) {
                    SdkUtils.log(
                        LogLevel.DEBUG,
                        "Coordinator",
                        "Skip handling remote message due to lost of context."
                    )
                    return
                }

                // Only the message string is forwarded; other data keys are dropped.
                val extras = Bundle()
                extras.putString("message", message.toString())

                val tempIntent = Intent(context, NotificationJobIntentService::class.java)
                tempIntent.action = "QG"
                tempIntent.putExtras(extras)

                AiquaJobIntentService.enqueueWork(context, tempIntent)
            } else {
                SdkUtils.log(
                    LogLevel.DEBUG,
                    "QGFcmListenerService",
                    "Received unexpected message: " + remoteMessage.data
                )
            }
        }
    }
}
