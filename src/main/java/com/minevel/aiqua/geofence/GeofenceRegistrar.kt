/*
 * Registers server-supplied circular geofences with the Play services GeofencingClient, using the
 * shared broadcast PendingIntent as the callback. applyConfig parses the config's array, saves the
 * raw JSON to a file in filesDir, then hands the list to a coroutine on Dispatchers.IO.
 * registerGeofences adds each geofence in its own request, waits for each one in turn, and reports
 * a failed add as an analytics event through SdkCoordinator. removeGeofences clears everything
 * registered through that same PendingIntent and reports whether the removal completed.
 */
package com.minevel.aiqua.geofence

import android.content.Context
import com.minevel.aiqua.geofence.model.CircularGeofence
import com.minevel.aiqua.sdk.SdkCoordinator
import com.minevel.common.MinevelLogger
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import org.json.JSONObject
import java.io.File

internal class GeofenceRegistrar(
    internal val context: Context
) {
    private val geofencingClient: GeofencingClient =
        LocationServices.getGeofencingClient(context)
    private val dispatcher = Dispatchers.IO
    private val helper = GeofenceFileStore(context)

    /**
     * Keeps the user server's "geofences" ({id, name, latitude, longitude, radius}) on this
     * device and registers them in place of the old ones.
     */
    fun applyConfig(response: JSONObject) {
        // optJSONArray returns null when the key is missing or is not an array, so such a response
        // changes neither the stored file nor the registrations.
        val array = response.optJSONArray("geofences") ?: return
        val geofences = ArrayList<CircularGeofence>()
        for (i in 0 until array.length()) {
            // fromJson throws JSONException on a missing or mistyped field, and because this
            // happens before the file write, one bad entry leaves the stored file unchanged and
            // starts no registration.
            geofences.add(CircularGeofence.CircularGeofenceParser.fromJson(array.getJSONObject(i)))
        }
        // writeText replaces any earlier content with the raw array text, not with re-serialized
        // objects, and it runs on the calling thread before the coroutine starts.
        File(context.filesDir, "minevel_geofences.json").writeText(array.toString())
        CoroutineScope(dispatcher).launch {
            registerGeofencesCoroutine(this@GeofenceRegistrar, geofences)
        }
    }

    /**
     * Fire-and-forget: the caller is not suspended, and the completion handler only logs the
     * throwable the job ends with, cancellation included.
     */
    internal fun registerGeofencesAsync(geofences: ArrayList<CircularGeofence>) {
        CoroutineScope(dispatcher).launch {
            registerGeofences(geofences)
        }.invokeOnCompletion { throwable ->
            if (throwable != null) {
                MinevelLogger.debug(throwable, throwable.message ?: "Unknown error")
            }
        }
    }

    internal suspend fun registerGeofences(geofences: ArrayList<CircularGeofence>) {
        try {
            // An empty list returns before the PendingIntent is built or the client is called.
            if (geofences.isEmpty()) {
                MinevelLogger.warn("Geofence array is empty, skip registering")
                return
            }
            val pendingIntent = GeofencePendingIntents.getGeofencePendingIntent(context)
            for (circularGeofence in geofences) {
                // A geofence the builder rejects is only logged inside toGeofence and is skipped
                // without a failure event.
                val geofence = circularGeofence.toGeofence() ?: continue
                // With one geofence per request, a failing status such as too many geofences is
                // tied to that single id, and the geofences after it are still attempted.
                val geofenceRequest = buildRequest(arrayListOf(geofence))
                try {
                    val addGeofenceTask =
                        geofencingClient.addGeofences(geofenceRequest, pendingIntent)
                    if (addGeofenceTask == null) {
                        MinevelLogger.error("The task for adding geofences is null")
                        continue
                    }
                    addGeofenceTask.await()
                    MinevelLogger.debug("Geofence: $geofence has been registered successfully")
                } catch (e: ApiException) {
                    val errorName = GeofenceErrorCodes.errorName(e.statusCode)
                    MinevelLogger.debug(e, "Failed to add geofence: $errorName")
                    // For example, status GEOFENCE_TOO_MANY_GEOFENCES sends
                    // geofence_register_failed with error "GEOFENCE_TOO_MANY_GEOFENCES" plus that
                    // geofence's id and name.
                    reportRegisterFailure(circularGeofence, errorName)
                }
            }
        } catch (e: Exception) {
            // Any exception other than ApiException ends the loop here, so the geofences after it
            // are not attempted and no event is sent.
            MinevelLogger.debug(e, "Failed to add geofences: ${e.message}")
        }
    }

    private fun reportRegisterFailure(geofence: CircularGeofence, error: String) {
        val params = JSONObject()
            .put("geofence_id", geofence.id)
            .put("geofence_name", geofence.name)
            .put("error", error)
        SdkCoordinator.getInstance(context).logEvent("geofence_register_failed", params, null)
    }

    /**
     * Returns true only after the removal task completes; a null task or any exception, including
     * one thrown by await, gives false.
     */
    internal suspend fun removeGeofences(): Boolean {
        return try {
            val pendingIntent = GeofencePendingIntents.getGeofencePendingIntent(context)
            val removeGeofenceTask = geofencingClient.removeGeofences(pendingIntent)
            if (removeGeofenceTask == null) {
                MinevelLogger.warn("The task for removing geofences is null")
                false
            } else {
                removeGeofenceTask.await()
                MinevelLogger.debug("Geofences have been successfully removed")
                true
            }
        } catch (e: Exception) {
            MinevelLogger.debug(e, "Exception occurred when removing geofences: ${e.message}")
            false
        }
    }

    companion object {
        /**
         * The numeric id becomes the request id string, so the id is what identifies a geofence in
         * later transition events.
         */
        private fun CircularGeofence.toGeofence(): Geofence? {
            return try {
                Geofence.Builder()
                    .setRequestId(id.toString())
                    .setCircularRegion(latitude, longitude, radius.toFloat())
                    .setExpirationDuration(-1)
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT)
                    .build()
            } catch (e: Exception) {
                MinevelLogger.error(e, "Exception occurred when converting CircularGeofence to Geofence: ${e.message}")
                return null
            }
        }

        /**
         * This method builds a geofencing request with the specified geofences.
         *
         * @param geofences an array of geofences to be monitored
         * @return a [GeofencingRequest] object that includes the geofences to monitor and the triggers to fire
         */
        private fun buildRequest(geofences: ArrayList<Geofence>): GeofencingRequest {
            // INITIAL_TRIGGER_ENTER fires an enter transition at once if the device is already
            // inside the circle when the geofence is added.
            return GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                .addGeofences(geofences)
                .build()
        }
    }
}
