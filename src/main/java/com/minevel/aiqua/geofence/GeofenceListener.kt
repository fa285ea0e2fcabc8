package com.minevel.aiqua.geofence


import com.minevel.aiqua.geofence.model.CircularGeofence

/**
 * Gives the geofences kept on this device.
 */
interface GeofenceListener {
    fun loadGeofences(): ArrayList<CircularGeofence>?
}
