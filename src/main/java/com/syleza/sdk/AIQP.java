/*
 * Keeps a process-wide map of personalization config values that is loaded at startup from
 * preferences and later replaced from a server response. initialize starts one background
 * HandlerThread and keeps the caller's context in a weak reference. It then sets the sync delay
 * preference from a developer-mode system property, reads the app version, and parses the saved
 * "AIQP_CONFIG" JSON through loadConfig. Last, it posts SyncRunnable to that thread. SyncRunnable
 * calls requestConfig and feeds the reply back through loadConfig. ConfigContext reads entries
 * using the key format loadConfig builds. All state is static and shared by every caller.
 */
package com.syleza.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.minevel.aiqua.sdk.LogLevel;
import com.minevel.aiqua.sdk.internal.HttpRequest;
import com.minevel.aiqua.sdk.internal.HttpResponse;
import com.minevel.aiqua.sdk.NetworkUtils;
import com.minevel.aiqua.sdk.repo.AppIdRepository;
import com.minevel.aiqua.sdk.SdkUtils;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AIQP {
    /**
     * Maps "group``|``type``|``key" to a string value; loadConfig swaps in a whole new map, while
     * a 204 sync clears this map in place.
     */
    public static HashMap config = new HashMap();

    /**
     * Set only at the end of a full pass, so an early return because the context was collected
     * leaves it false and a later call runs the setup again.
     */
    public static boolean initialized = false;

    /**
     * The handler and its thread are created once and reused, so every posted sync runs one at a
     * time on that single thread.
     */
    public static Handler handler;
    public static HandlerThread handlerThread;
    /**
     * Built with the first context passed in; later calls to initialize keep this instance.
     */
    public static Runnable syncRunnable;

    //NOTE: store the context so that contextRef can be used to save synchronized data in configuration preferences
    public static WeakReference contextRef;
    /**
     * Both version fields keep these defaults until initialize reads the app version, and
     * requestConfig sends them as query parameters.
     */
    public static int versionCode = -1;
    public static String versionName = "Nothing";

    public static void initialize(final Context context) {

        if (handlerThread == null) {
            handlerThread = new HandlerThread("AIQP_Thread");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }

        if (syncRunnable == null) {
            syncRunnable = new SyncRunnable(context);
        }

        // Refreshed on every call, even once initialized, so SyncRunnable always reads the most
        // recent context.
        contextRef = new WeakReference(context);

        if (initialized) {
            SdkUtils.log(LogLevel.DEBUG, "AIQP", "Already initialized");
            return;
        }

        // Developer mode is switched on through the debug.AIQP_DEVELOPER_MODE system property
        String developerMode = null;
        try {
            // Hidden SystemProperties.get is reached by reflection; any failure leaves
            // developerMode null, which counts as disabled.
            developerMode = (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class)
                    .invoke(null, "debug.AIQP_DEVELOPER_MODE");
        } catch (Exception e) {
            SdkUtils.logException(e, "Utility", "Get system property exception");
        }

        // A stored delay of 300 becomes min(300, 5) = 5 and a stored 2 stays 2; outside developer
        // mode the value is reset to 300.
        if ("ENABLE".equals(developerMode)) {
            // Developer mode caps the settings sync delay at 5
            SdkUtils.putLong(context, Math.min(SdkUtils.getSharedPreferences(context).getLong("AIQP_SETTINGS_SYNC_DELAY", 300L), 5L), "AIQP_SETTINGS_SYNC_DELAY");
            SdkUtils.log(LogLevel.AIQP, "AIQP", "Enabled developer mode for Personalization");
        } else {
            SdkUtils.putLong(context, 300L, "AIQP_SETTINGS_SYNC_DELAY");
        }

        final Context ctx = context.getApplicationContext();
        SdkUtils.log(LogLevel.DEBUG, "AIQP", "Not Initialized");

        // Get appVerCode & appVerName
        try {
            Context weakCt = (Context) contextRef.get();
            // If the context is already gone, nothing is loaded, no sync is posted and initialized
            // stays false.
            if (weakCt == null) {
                return;
            }
            JSONObject versionInfo = NetworkUtils.getAppVersionInfo(weakCt);
            // With no version info the fallbacks are 0 and ""; with info lacking a field they are
            // -1 and the package name.
            versionCode = versionInfo != null ? versionInfo.optInt("verCode", -1) : 0;
            versionName = versionInfo != null ? versionInfo.optString("verName", ctx.getPackageName()) : "";
        } catch (JSONException e) {
            Log.e("AIQP", e.getMessage());
        }

        // Load config from preferences
        String globalConfigData = SdkUtils.getSharedPreferences(ctx).getString("AIQP_CONFIG", "{}");
        // A missing preference gives "{}", so the first run loads an empty map; bad JSON is logged
        // and the previous map is kept.
        try {
            loadConfig(new JSONObject(globalConfigData));
            SdkUtils.log(LogLevel.DEBUG, "AIQP", "Loading config: %s", config);
        } catch (JSONException e) {
            Log.e("AIQP", e.getMessage());
        }

        // A never-synced app gets 300, so timeDiff becomes (now - 300) / 1000; the value is only
        // logged.
        long lastSyncTime = SdkUtils.getSharedPreferences(ctx).getLong("AIQP_SETTINGS_LAST_SYNC_TIME", 300L);

        //Log the time differnece(in seconds) between current time and last sync time.
        long timeDiff = (System.currentTimeMillis() - lastSyncTime) / 1000L;
        SdkUtils.log(LogLevel.DEBUG, "AIQP", "now - lastSyncTime: %s", timeDiff);

        // The sync runs on the background thread, so initialize returns without waiting for the
        // server.
        handler.post(syncRunnable);

        initialized = true;
    }

    // Send the request to server according to the url & user info
    public static HttpResponse requestConfig(Context context) throws MalformedURLException {
        SharedPreferences sp = SdkUtils.getSharedPreferences(context);
        String appId = sp.getString("appId", "");
        String userId = Long.toString(SdkUtils.getUserId(context));

        new AppIdRepository(context);
        // A null or empty endpoint throws MalformedURLException, and SyncRunnable catches it and
        // ends that pass.
        String personalizationServer = SdkUtils.getSharedPreferences(context).getString("personalization_endpoint", null);
        if (personalizationServer == null || personalizationServer.isEmpty()){
            throw new MalformedURLException("Personalization server URL is null or empty");
        }

        // Before initialize reads the version, the query carries verNo=-1 and appVerName=Nothing.
        String uriStr = Uri.parse(personalizationServer).buildUpon()
                .appendQueryParameter("os", "android")
                .appendQueryParameter("verNo", String.valueOf(versionCode))
                .appendQueryParameter("appId", appId)
                .appendQueryParameter("userId", userId)
                .appendQueryParameter("appVerName", versionName)
                .toString();

        HttpRequest httpRequest = new HttpRequest(null, uriStr, "GET");
        httpRequest.readTimeout = 3000;
        return httpRequest.execute();
    }

    /**
     * Each top-level key other than "campaign" must hold an object with a "data" array, for
     * example {"home":{"data":[{"key":"color","type":"string","value":{"string":"red"}}]}}, which
     * gives "home``|``string``|``color" = "red". A group without that shape throws out of the
     * method with config left unchanged, while a bad entry is logged and skipped.
     */
    public static void loadConfig(JSONObject data) throws JSONException {
        HashMap tempConfig = new HashMap();


        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if ("campaign".equals(key)) {
                continue;
            } else {
                JSONArray configs = data.getJSONObject(key).getJSONArray("data");

                for (int i = 0; i < configs.length(); i++) {
                    JSONObject jobj = configs.getJSONObject(i);
                    try {
                        String newKey = jobj.getString("key");
                        String type = jobj.getString("type");
                        String value = jobj.getJSONObject("value").getString(type);

                        tempConfig.put(key + "``|``" + type + "``|``" + newKey, value);
                    } catch (JSONException e) {
                        SdkUtils.log(LogLevel.DEBUG, "AIQP", "Not in proper format", jobj.toString());
                    }
                }
            }
        }

        SdkUtils.log(LogLevel.DEBUG, "AIQP", "tempconfig: %s", tempConfig.toString());

        // Assigned only after every group has been parsed, so readers never see a map that is only
        // partly filled.
        config = tempConfig;
    }

    /**
     * The string values of one config group, read from the current config. The flag is taken as
     * the caller passes it; nothing here reads it.
     */
    public static ConfigContext getConfigContext(String group, boolean flag) {
        return new ConfigContext(group);
    }

    /**
     * Holds only the group name and looks config up on every call, so it sees any map installed
     * after it was made.
     */
    public static class ConfigContext {
        private final String group;

        ConfigContext(String group) {
            this.group = group;
        }

        /** The value stored under "group``|``string``|``key", or defaultValue when there is none. */
        public String getString(String key, String defaultValue) {
            // Only entries of type "string" match: group "home" and key "color" read
            // "home``|``string``|``color".
            Object value = config.get(group + "``|``string``|``" + key);
            return value != null ? value.toString() : defaultValue;
        }
    }

}
