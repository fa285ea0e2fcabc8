/*
 * Reads device facts for reports: the app's version code and name, a coarse network label from the
 * active network's transports and telephony data type, and the last known location from the
 * network or GPS provider. Nothing is cached. A missing package, no connection, or a denied
 * data-type or location read yields null or "unknown".
 */
package com.minevel.aiqua.sdk

import android.Manifest
import android.content.Context
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import com.minevel.aiqua.sdk.location.LocationProvider
import org.json.JSONObject

/**
 * Device facts the SDK reports: app version, network type and last known location.
 */
internal object NetworkUtils {
    /**
     * {"verCode", "verName"} of this app, or null when the package is not found.
     */
    @JvmStatic
    @Throws(org.json.JSONException::class)
    fun getAppVersionInfo(context: Context): JSONObject? = try {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        JSONObject().put("verCode", info.longVersionCode).put("verName", info.versionName)
    } catch (e: Exception) {
        // Any failure, such as NameNotFoundException, gives null rather than a partial object.
        null
    }

    /**
     * "wifi", "2g", "3g", "4g" or "unknown"; null without a connection.
     */
    @JvmStatic
    fun networkType(context: Context): String? {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or one without capabilities, counts as offline and returns null
        // rather than "unknown".
        val capabilities = connectivity.getNetworkCapabilities(connectivity.activeNetwork) ?: return null
        // Wi-Fi is checked first, so a network carrying both Wi-Fi and cellular reports "wifi".
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return "wifi"
        if (!capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return "unknown"
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Reading the data type can throw SecurityException without phone-state permission, and
        // that case becomes "unknown".
        return try {
            when (telephony.dataNetworkType) {
                TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE -> "2g"
                TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_HSPA,
                TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA,
                TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_EVDO_0,
                TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EVDO_B -> "3g"
                // Only LTE gives "4g"; NR and any type not listed here fall to "unknown".
                TelephonyManager.NETWORK_TYPE_LTE -> "4g"
                else -> "unknown"
            }
        } catch (e: SecurityException) {
            "unknown"
        }
    }

    /**
     * {"lat", "lng", "acc"} of the last known location, or null without permission or fix.
     */
    @JvmStatic
    fun getLocationDetails(provider: LocationProvider): JSONObject? {
        if (!provider.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) return null
        val manager = provider.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val location = try {
            // The network provider's fix is preferred, and GPS is asked only when that returns
            // null.
            manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                ?: manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
        } catch (e: SecurityException) {
            // A SecurityException from either read counts as no fix, so the elvis below returns
            // null.
            null
        } ?: return null
        return JSONObject().put("lat", location.latitude).put("lng", location.longitude).put("acc", location.accuracy)
    }
}
