/*
 * Reads the geofence list from minevel_geofences.json in the app's files directory and parses each
 * array entry with CircularGeofenceParser. The result separates two states: null when the file is
 * absent or unreadable, otherwise a list that may be empty. GeofenceBroadcastReceiver calls this
 * on the IO dispatcher and treats null as no stored geofences.
 */
package com.minevel.aiqua.geofence

import android.content.Context
import com.minevel.aiqua.geofence.model.CircularGeofence
import com.minevel.common.MinevelLogger
import org.json.JSONArray
import org.json.JSONException
import java.io.File

class GeofenceFileStore(private val context: Context) : GeofenceListener {
    override fun loadGeofences(): ArrayList<CircularGeofence>? {
        try {
            MinevelLogger.debug("Start loading geofences")
            val file = File(context.filesDir, "minevel_geofences.json")
            if (file.exists()) {
                val geofences = ArrayList<CircularGeofence>()
                val jsonString = file.readText(Charsets.UTF_8)
                val targetArray = JSONArray(jsonString)
                for (i in 0 until targetArray.length()) {
                    // A malformed entry is logged and skipped, so one bad object does not discard
                    // the rest, e.g. three entries with the second broken return a list of two.
                    try {
                        val jsonObject = targetArray.getJSONObject(i)
                        val geofence =
                            CircularGeofence.CircularGeofenceParser.fromJson(jsonObject)
                        geofences.add(geofence)
                    } catch (e: JSONException) {
                        val errorMessage =
                            "An exception occurred converting string to geofence: ${e.message}"
                        MinevelLogger.error(e, errorMessage)
                    }
                }
                MinevelLogger.debug("Finish loading geofences: ${geofences.size}")
                return geofences
            }

            return null
        } catch (e: Exception) {
            MinevelLogger.error(
                e,
                "An exception occurred while loading geofencing data: ${e.message}"
            )
        }
        return null
    }
}
