/*
 * Receives geofence transition broadcasts from Google Play services and turns each enter or exit
 * into a tracked SDK event. onReceive validates the intent and hands a usable event to
 * processGeofencingEvent. That method loads the locally stored geofences off the main thread,
 * matches each triggering geofence to a stored one by id, and calls sendTransitionEvent for every
 * match. sendTransitionEvent builds a JSON payload from the triggering location and the stored
 * geofence and passes it to trackEvent. After enter or exit handling, the queued events are
 * flushed, and the broadcast is finished once the coroutine completes.
 */
package com.minevel.aiqua.geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.minevel.aiqua.geofence.model.CircularGeofence
import com.minevel.aiqua.sdk.SdkCoordinator
import com.minevel.common.MinevelLogger
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

class GeofenceBroadcastReceiver : BroadcastReceiver() {

    /**
     * Each failure path returns without doing any work. A null context is warned about, a null
     * intent or a null parsed event returns silently, and an error event is logged by name. Only
     * an event with at least one triggering geofence reaches processing.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        context ?: run {
            MinevelLogger.warn("Context in GeofenceBroadcastReceiver is null")
            return
        }
        val event: GeofencingEvent? = GeofencingEvent.fromIntent(intent ?: return)
        event?.let {
            if (it.hasError()) {
                val errorMessage =
                    GeofenceErrorCodes.errorName(it.errorCode)
                MinevelLogger.error(errorMessage)
            } else {
                val geofenceList = it.triggeringGeofences
                if (!geofenceList.isNullOrEmpty()) {
                    processGeofencingEvent(context, it)
                } else {
                    MinevelLogger.error("No geofence trigger found")
                }
            }
        }
    }

    /**
     * Must be called from onReceive, because goAsync is only valid while the broadcast is being
     * delivered; the caller has already checked that triggeringGeofences is not empty.
     */
    fun processGeofencingEvent(context: Context, event: GeofencingEvent) {
        MinevelLogger.debug(
            "Start processing geofencing event:${event.triggeringGeofences.toString()},${event.geofenceTransition}"
        )
        // The work runs in a launched coroutine; goAsync keeps the broadcast, and so the process,
        // alive until it finishes.
        val pendingResult = goAsync()
        // A fresh scope on the default dispatcher, not tied to any lifecycle; the pending result
        // bounds how long the process is kept alive for it.
        val scope = CoroutineScope(Dispatchers.Default)
        // invokeOnCompletion runs on normal completion, on the early return and on failure, so
        // finish is called in every case and the broadcast is released.
        scope.launch {
            val triggeredGeofencesList = event.triggeringGeofences
            // Enter and exit take the same steps; sendTransitionEvent reads the transition again
            // to pick the event name.
            when (event.geofenceTransition) {

                Geofence.GEOFENCE_TRANSITION_ENTER ->
                    triggeredGeofencesList?.let {

                        // Reading the file is blocking I/O, so it is moved to the IO dispatcher. A
                        // null result, from a missing or unreadable file, makes every lookup below
                        // miss.
                        val geofences = context?.let { geofenceContext ->
                            withContext(Dispatchers.IO) {
                                GeofenceFileStore(geofenceContext).loadGeofences()
                            }
                        }

                        triggeredGeofencesList.forEach { geofence ->
                            val geofenceData = geofences?.find { fence ->
                                fence.id.toString() == geofence.requestId
                            } ?: run {
                                MinevelLogger.warn("No matched geofence in local storage for id: ${geofence.requestId}")
                                return@forEach
                            }
                            sendTransitionEvent(context, geofenceData, event)
                        }
                    }

                Geofence.GEOFENCE_TRANSITION_EXIT ->
                    triggeredGeofencesList?.let {

                        val geofences = context?.let { it1 ->
                            withContext(Dispatchers.IO) {
                                GeofenceFileStore(it1).loadGeofences()
                            }
                        }

                        triggeredGeofencesList.forEach { geofence ->
                            val geofenceData = geofences?.find { fence ->
                                fence.id.toString() == geofence.requestId
                            } ?: run {
                                MinevelLogger.warn("No matched geofence in local storage for id: ${geofence.requestId}")
                                return@forEach
                            }
                            sendTransitionEvent(context, geofenceData, event)
                        }
                    }
                else -> {
                    // Other transition types skip both tracking and the flush; the completion
                    // handler still finishes the pending result.
                    return@launch
                }
            }

            // Flushing only after every matched trigger has been tracked sends this broadcast's
            // events together.
            MinevelLogger.debug("Before flushing geofencing events")
            val sdk = SdkCoordinator.obtain(context)
            sdk.flushEvents()
        }.invokeOnCompletion { pendingResult?.finish() }
    }

    private fun sendTransitionEvent(
        context: Context,
        geofence: CircularGeofence,
        event: GeofencingEvent
    ) {
        // Both stay empty for a transition other than enter or exit; processGeofencingEvent only
        // calls this for those two.
        var eventName = ""
        var geofenceTransition = ""
        when (event.geofenceTransition) {
            Geofence.GEOFENCE_TRANSITION_ENTER -> {
                eventName = "geofence_enter"
                geofenceTransition = "GEOFENCE_TRANSITION_ENTER"
            }
            Geofence.GEOFENCE_TRANSITION_EXIT -> {
                eventName = "geofence_exit"
                geofenceTransition = "GEOFENCE_TRANSITION_EXIT"
            }
        }
        try {
            // Without a triggering location, nothing is tracked for this geofence.
            val triggeringLocation = event.triggeringLocation ?: return
            MinevelLogger.debug("Receive $geofenceTransition triggered by geofence:${geofence.id} | ${geofence.name}")
            val eventJsonObject = JSONObject().apply {
                put("latitude", triggeringLocation.latitude)
                put("longitude", triggeringLocation.longitude)
                put("altitude", triggeringLocation.altitude)
                put("accuracy", triggeringLocation.accuracy)
                put("speed", triggeringLocation.speed)
                // Location time is in milliseconds, and integer division turns it into seconds,
                // e.g. 12345678 becomes 12345.
                put("timestamp", triggeringLocation.time / 1000)
                // Joins id, latitude, longitude and radius with pipes, e.g. id 7, latitude 1.5,
                // longitude 2.5 and an integer radius of 100 give 7|1.5|2.5|100.
                put(
                    "geofence_config",
                    geofence.id.toString() + "|" + geofence.latitude + "|" + geofence.longitude + "|" + geofence.radius
                )
                put("geofence_id", geofence.id)
                put("geofence_name", geofence.name)
                put("geofence_latitude", geofence.latitude)
                put("geofence_longitude", geofence.longitude)
                put("geofence_radius", geofence.radius)
            }
            val sdk = SdkCoordinator.obtain(context)
            sdk.trackEvent(eventName, eventJsonObject)
        } catch (e: JSONException) {
            MinevelLogger.error(e)
        }
    }
}
