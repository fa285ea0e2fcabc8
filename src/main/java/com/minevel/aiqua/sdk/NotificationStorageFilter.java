/*
 * Filters stored notification JSON objects, keeping only those still valid at a given time.
 */
package com.minevel.aiqua.sdk;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NotificationStorageFilter {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT);

    /**
     * Keeps a message when its "expiry" exceeds nowTime, or keeps every message when the
     * pushNotificationStorageEnabled preference is true. A missing expiry reads as 0, so with the
     * preference off that message is dropped. An entry that is not an object is logged and
     * skipped.
     */
    public static JSONArray filterUnexpired(Context context, JSONArray notificationStorageJson, Long nowTime) {
        JSONArray unExpiredArray = new JSONArray();
        for (int i = 0; i < notificationStorageJson.length(); i++) {
            try {
                boolean pushNotificationStorageEnabled = SdkUtils.getBoolean(context, "pushNotificationStorageEnabled", false);
                JSONObject message = notificationStorageJson.getJSONObject(i);
                if (pushNotificationStorageEnabled || message.optLong("expiry", 0) > nowTime) {
                    unExpiredArray.put(message);
                }
            } catch (JSONException e) {
                SdkUtils.log(LogLevel.DEBUG, "NotificationStorage", "Error in loading notificationStorageJson in to array: %s", e);
            }
        }
        return unExpiredArray;
    }
}
