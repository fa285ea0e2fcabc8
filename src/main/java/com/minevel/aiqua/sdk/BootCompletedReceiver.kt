/*
 * On the boot-completed broadcast, reloads geofences from GeofenceFileStore and hands them to
 * GeofenceRegistrar for asynchronous registration.
 */
package com.minevel.aiqua.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.minevel.aiqua.geofence.GeofenceCapabilityChecker
import com.minevel.aiqua.geofence.GeofenceFileStore
import com.minevel.aiqua.geofence.GeofenceRegistrar
import com.minevel.aiqua.sdk.location.LocationProvider

class BootCompletedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {

        if (intent?.action == Intent.ACTION_BOOT_COMPLETED && context != null) {
            val locationProvider = LocationProvider(context)
            val geofenceCapabilityChecker = GeofenceCapabilityChecker(context, locationProvider)
            // Stops before touching the file store when the capability check fails, so nothing is
            // registered.
            if (!geofenceCapabilityChecker.isGeofencingCapable()) {
                return
            }
            val fileStore = GeofenceFileStore(context)
            val geofenceList = fileStore.loadGeofences()
            // A null list from loadGeofences means nothing is registered.
            geofenceList?.let {
                val registrar = GeofenceRegistrar(context)
                registrar.registerGeofencesAsync(it)
            }
        }
    }
}
