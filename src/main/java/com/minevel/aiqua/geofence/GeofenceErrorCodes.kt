/*
 * Maps Play services geofence status codes to the fixed names used in logs and in the error field
 * of registration failure events.
 */
package com.minevel.aiqua.geofence

import com.google.android.gms.location.GeofenceStatusCodes

object GeofenceErrorCodes {
    internal fun errorName(code: Int): String = when (code) {
        GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE -> "GEOFENCE_SERVICE_NOT_AVAILABLE"
        GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES -> "GEOFENCE_TOO_MANY_GEOFENCES"
        GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS -> "GEOFENCE_TOO_MANY_PENDING_INTENTS"
        GeofenceStatusCodes.GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION -> "GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION"
        GeofenceStatusCodes.GEOFENCE_REQUEST_TOO_FREQUENT -> "GEOFENCE_REQUEST_TOO_FREQUENT"
        else -> "GEOFENCE_UNKNOWN_ERROR"
    }
}
