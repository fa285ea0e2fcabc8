/*
 * Runs one config sync. Unless sync is disabled, it fetches config from the server. A 200 reply is
 * parsed into AIQP.config and saved as "AIQP_CONFIG", while a 204 clears both the map and the
 * saved value. The last sync time is then stored. It reads the context from AIQP.contextRef, so
 * AIQP.initialize must run first; the sync delay is read but only logged.
 */
package com.syleza.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.minevel.aiqua.sdk.LogLevel;
import com.minevel.aiqua.sdk.internal.HttpResponse;
import com.minevel.aiqua.sdk.SdkUtils;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

class SyncRunnable implements Runnable {
    /**
     * Used only to read the disable flag; every other step uses AIQP.contextRef.
     */
    public final Context context;

    public SyncRunnable(Context cxt) {
        context = cxt;
    }

    @Override
    public final void run() {
        // Since the settings is to disable fetch server,
        // there is no need to connect and update anything
        if (SdkUtils.getBoolean(context, "AIQP_SETTINGS_DISABLE", false)) {
            return;
        }

        // If the weak context has been collected, the pass ends before the last sync time is
        // written.
        Context appContext = (Context) AIQP.contextRef.get();
        if (appContext == null) {
            return;
        }

        final SharedPreferences pref = SdkUtils.getSharedPreferences(appContext);
        long settingSyncDelay = 300L;
        long dynamicSyncDelay = pref.getLong("AIQP_SETTINGS_SYNC_DELAY", settingSyncDelay);

        SdkUtils.log(LogLevel.DEBUG, "AIQP", "calling server for new data");
        HttpResponse response = null;
        try {
            // A bad endpoint ends the pass here, so the last sync time is not updated.
            response = AIQP.requestConfig(appContext);
        } catch (MalformedURLException e) {
            SdkUtils.logException(e, "AIQP", "Personalization URL is illegal");
            return;
        }

        // Error responses and statuses other than 200 or 204 leave config as it was, but still go
        // on to record the sync time.
        if (!response.isError) {
            if (response.statusCode == HttpURLConnection.HTTP_OK) {
                try {
                    SdkUtils.log(LogLevel.DEBUG, "AIQP", "responseText: %s", response.body);
                    JSONObject jObj = new JSONObject(response.body);

                    // The config is loaded before it is saved, so JSON that fails to parse or load
                    // is never written to preferences.
                    AIQP.loadConfig(jObj);
                    SdkUtils.putString(appContext, "AIQP_CONFIG", jObj.toString());
                } catch (JSONException e) {
                    SdkUtils.log(LogLevel.DEBUG, "AIQP", "exception: %s", e);
                }
            } else if (response.statusCode == HttpURLConnection.HTTP_NO_CONTENT) {
                AIQP.config.clear();
                pref.edit().remove("AIQP_CONFIG").apply();
            }
        }

        // Recorded after every outcome that reached the server, including error responses.
        final long now = System.currentTimeMillis();
        SdkUtils.putLong(appContext, now, "AIQP_SETTINGS_LAST_SYNC_TIME");

        // Log the configured sync delay
        SdkUtils.log(LogLevel.DEBUG, "AIQP", "settingHandler: %s", dynamicSyncDelay);
    }
}
