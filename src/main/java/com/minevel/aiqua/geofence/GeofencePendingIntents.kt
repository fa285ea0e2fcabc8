/*
 * Builds the one broadcast PendingIntent, aimed at GeofenceBroadcastReceiver, that is used both to
 * register and to remove geofences.
 */
package com.minevel.aiqua.geofence

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

object GeofencePendingIntents {
    fun getGeofencePendingIntent(context: Context): PendingIntent {
        val intent = Intent(context, GeofenceBroadcastReceiver::class.java)
        // The fixed request code 1 and the same explicit intent make each call match the same
        // PendingIntent, so removal can find what registration added.
        return PendingIntent.getBroadcast(
            context,
            1,
            intent,
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                // From Android 12 a mutability flag is required, and a mutable intent lets the
                // location service fill in the transition data.
                PendingIntent.FLAG_MUTABLE
            }
        )
    }
}
