/*
 * Decides whether the device can run geofencing and records the answer. isGeofencingCapable
 * combines location permissions, provider state and Google Play services availability into one
 * flag. It then saves the flag both as a user attribute through SdkCoordinator and as a stored
 * boolean under aiq_geofencing_capable, so each call overwrites the previous value.
 */
package com.minevel.aiqua.geofence

import android.Manifest
import android.content.Context
import android.os.Build
import com.minevel.aiqua.sdk.SdkCoordinator
import com.minevel.aiqua.sdk.SdkUtils
import com.minevel.aiqua.sdk.location.LocationProvider
import com.minevel.aiqua.sdk.repo.AppIdRepository
import com.minevel.common.MinevelLogger
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight

internal class GeofenceCapabilityChecker(
    private val context: Context,
    private val locationProvider: LocationProvider,
) {
    fun isGeofencingCapable(): Boolean {
        var result: Boolean
        locationProvider.let {
            val hasFineLocation = it.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            val hasCoarseLocation = it.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
            // Both fine and coarse permission are required, not just one of them.
            val hasLocationPermission = hasFineLocation && hasCoarseLocation
            // Before Android 10 there is no separate background permission, so holding fine or
            // coarse counts; from Android 10 on, ACCESS_BACKGROUND_LOCATION itself must be
            // granted.
            val hasBackgroundPermission = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                hasFineLocation || hasCoarseLocation
            } else {
                it.hasPermission(
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                )
            }
            val isGpsEnabled = it.isGpsEnabled()
            val isNetworkProviderEnabled = it.isNetworkEnabled()
            // Both the GPS and network providers must be enabled, e.g. GPS on with network off
            // yields false.
            val isGpsOk = isGpsEnabled && isNetworkProviderEnabled
            val isDevicesGoogle = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                it.context,
                GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
            ) == ConnectionResult.SUCCESS
            // A single false check makes the whole result false.
            result = hasLocationPermission && hasBackgroundPermission && isGpsOk && isDevicesGoogle
        }
        updateGeofenceCapabilityKeyPairs(context, result)
        logResultCapability(result)
        return result
    }

    private fun updateGeofenceCapabilityKeyPairs(context: Context, isGeofencingCapable: Boolean) {
        val sdkCoordinator = SdkCoordinator.getInstance(context)
        sdkCoordinator.setUserAttribute(isGeofencingCapable, "aiq_geofencing_capable")
        AppIdRepository(context).also {
            SdkUtils.putBoolean(context, "aiq_geofencing_capable", isGeofencingCapable)
        }
    }

    private fun logResultCapability(isGeofenceCapable: Boolean) {
        MinevelLogger.debug("aiq_geofencing_capable: ${isGeofenceCapable.toString()}")
    }
}
