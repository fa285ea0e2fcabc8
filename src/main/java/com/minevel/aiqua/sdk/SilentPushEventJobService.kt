/*
 * Runs the background work behind a silent push. onStartJob parses the events JSON array and turns
 * update_geofences and update_inapps entries into two flags. On an IO coroutine it then waits a
 * random 5 to 10 seconds before calling fetchUserServerData with those flags. Because the fetch
 * finishes later, onStartJob returns true and the coroutine calls jobFinished itself; every other
 * path calls jobFinished before returning.
 */
package com.minevel.aiqua.sdk

import android.app.job.JobParameters
import android.app.job.JobService
import com.minevel.common.MinevelLogger
import com.minevel.aiqua.geofence.GeofenceCapabilityChecker
import com.minevel.aiqua.sdk.location.LocationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import kotlin.random.Random

class SilentPushEventJobService : JobService() {
    private val MAX_RETRIES = 3
    /**
     * Counted per service instance and checked before each start. At 3 the job is finished without
     * doing any work.
     */
    private var retryCount = 0
    private val GEOFENCE_EVENT = "update_geofences"
    private val INAPP_EVENT = "update_inapps"

    override fun onStartJob(params: JobParameters?): Boolean {
    if (retryCount >= MAX_RETRIES) {
        MinevelLogger.Loggers.info("Max retries reached, finish the job")
        jobFinished(params, false)
        return true
    }
    retryCount++

        do {
            val startMessage = "Silent push event handler: Job starts"
            MinevelLogger.Loggers.debug(startMessage)

            // A missing extras bundle or events key breaks out of the do-while(false) block to the
            // final jobFinished call, as do caught exceptions.
            val extras = params?.extras
            val events = extras?.getString("events")
            if (extras == null || events == null) {
                val invalidMessage = "Invalid silent push payload, finish the job"
                MinevelLogger.Loggers.debug(invalidMessage)
                break
            }

            val debugMessage = "Events from the silent push: ${events}"
            MinevelLogger.Loggers.debug(debugMessage)

            try {
                val eventsArray = JSONArray(events)
                val eventMap = HashMap<String, Int>()

                // Unrecognised event names are ignored. An element that is not an object, or that
                // lacks an event key, throws JSONException, which ends the job with no fetch. For
                // example, [{"event":"update_inapps"},{"event":"x"}] sets only inapp.
                for (i in 0 until eventsArray.length()) {
                    val eventObject = eventsArray.getJSONObject(i)
                    val event = eventObject.getString("event")

                    when (event) {
                        GEOFENCE_EVENT -> eventMap["geofencing"] = 1
                        INAPP_EVENT -> eventMap["inapp"] = 1
                    }
                }

                val coordinator = SdkCoordinator.getInstance(applicationContext)

                val locationProvider = LocationProvider(this)
                val geofenceCapabilityChecker = GeofenceCapabilityChecker(this, locationProvider)
                val geoFencingSupported = geofenceCapabilityChecker.isGeofencingCapable()

                val isInAppUpdated = eventMap["inapp"]?.let { it == 1 } ?: false
                // A geofence refresh also requires the capability check to pass.
                val isGeofenceEnabled = (eventMap["geofencing"]?.let { it == 1 } ?: false) && geoFencingSupported

                CoroutineScope(Dispatchers.IO).launch {
                    // nextLong(0, 5000) gives 0..4999, so the delay is 5000..9999 ms; for example,
                    // a draw of 1200 gives 6200 ms.
                    val delayMillis = Random.nextLong(DEFAULT_VALUE.toLong(), 5000) + 5000

                    MinevelLogger.Loggers.debug("Delay fetching for ${delayMillis}ms")
                    delay(delayMillis)
                    coordinator?.fetchUserServerData(isInAppUpdated, isGeofenceEnabled, null)
                    jobFinished(params, false)
                }

                return true
            } catch (e: JSONException) {
                val jsonErrorMessage = "Failed to get events from json: ${e.message}"
                MinevelLogger.Loggers.info(
                    e,
                    jsonErrorMessage
                )
            } catch (e: Exception) {
                val exceptionMessage = "An Exception occurred when running the job: "
                MinevelLogger.Loggers.warn(
                    e,
                    exceptionMessage + e.message
                )
            }
        } while (false)

        jobFinished(params, false)
        return true
    }

    /**
     * Returning true asks JobScheduler to reschedule the job when it is stopped early.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        val stopMessage = "Job stopped"
        MinevelLogger.Loggers.debug(stopMessage)
        return true
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
