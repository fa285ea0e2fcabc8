/*
 * Replaces the registered geofences by removing the existing ones first. Only if removal succeeds
 * are the new ones registered and geofence_updated logged; otherwise neither registration nor the
 * event happens.
 */
package com.minevel.aiqua.geofence

import com.minevel.aiqua.geofence.model.CircularGeofence
import com.minevel.aiqua.sdk.SdkCoordinator

internal suspend fun registerGeofencesCoroutine(
    geofenceRegistrar: GeofenceRegistrar,
    geofences: ArrayList<CircularGeofence>,
) {
    val success = geofenceRegistrar.removeGeofences()
    if (success) {
        geofenceRegistrar.registerGeofences(geofences)
        val sdk = SdkCoordinator.getInstance(geofenceRegistrar.context)
        sdk.logEvent("geofence_updated", null, null)
    }
}
