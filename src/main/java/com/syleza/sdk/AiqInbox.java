/*
 * Holds one inbox message: an id, image, deep link, title, text, a JSON payload, a start and end
 * time, and a status that starts as UNREAD and is the only field that can change. toJson writes
 * each field under a key of the same name, with the status as its enum name. A static TreeMap
 * keyed by long values holds instances for the whole process.
 */
package com.syleza.sdk;

import com.minevel.aiqua.sdk.SdkUtils;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AiqInbox {
    public enum Status {
        UNREAD,
        READ,
        DELETED
    }

    public static class CleanupRunnable implements Runnable {
        @Override
        public final void run() {
            SdkUtils.getSharedPreferences(null);
            throw null;
        }
    }

    public interface FetchCallback {

    }

    public final String notificationId;
    public final String image;
    public final String deepLink;
    public final String title;
    public final String text;
    public final JSONObject qgPayload;
    public final long startTime;
    public final long endTime;
    public Status status;

    /**
     * A TreeMap keeps entries sorted by ascending Long key.
     */
    public static final TreeMap<Long, AiqInbox> inboxes = new TreeMap();

    public AiqInbox(String notificationId, String image, String deeplink, String title, String text, JSONObject qgPayload, long startTime, long endTime) {
        this.notificationId = notificationId;
        this.image = image;
        this.deepLink = deeplink;
        this.title = title;
        this.text = text;
        this.qgPayload = qgPayload;
        this.startTime = startTime;
        this.endTime = endTime;
        this.status = Status.UNREAD;
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("notificationId", notificationId);
        json.put("image", image);
        json.put("deepLink", deepLink);

        json.put("title", title);
        json.put("text", text);

        // org.json's put drops the key when the value is null, so a null field is missing from the
        // output rather than written as null.
        json.put("qgPayload", qgPayload);
        json.put("startTime", startTime);
        json.put("endTime", endTime);

        // A null status throws a NullPointerException here.
        json.put("status", status.name());
        return json;
    }
}
