/*
 * Replays push campaigns carried in a settings JSON as local notifications. setPushBoostConfig
 * copies remote config values into static fields, and handleBoost later uses maxCampaigns to limit
 * how many campaigns it handles. Each campaign that is outside its blackout window, not past its
 * time_to_live and has a non-empty message is queued to NotificationJobIntentService with a push
 * booster source marker.
 */
package com.minevel.aiqua.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.AiquaJobIntentService;
import androidx.core.app.JobIntentService;

import com.minevel.aiqua.sdk.remoteconfig.RemoteConfigResult;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushBooster {
    /**
     * Shared static state that setPushBoostConfig overwrites; handleBoost reads only maxCampaigns.
     */
    public static int maxCampaigns = 1;
    public static long lastBoostTime
            ;
    public static boolean boostEnabled;

    /**
     * Takes the push booster settings of the remote config: on/off, fetch interval (minutes) and
     * campaigns per boost.
     */
    public static void setPushBoostConfig(RemoteConfigResult config) {
        boostEnabled = config.getEnablePushBooster();
        lastBoostTime = config.getPbFetchInterval();
        maxCampaigns = config.getPbMaxCampaigns();
    }

    public static void handleBoost(Context context, JSONObject settingsJson) {
        try {
            if (settingsJson.has("push_notifications")) {
                JSONObject pushNotifications = settingsJson.getJSONObject("push_notifications");
                JSONArray campaignArray = pushNotifications.optJSONArray("campaigns");
                // Walks from index min(maxCampaigns, length) - 1 down to 0. With 5 campaigns and
                // maxCampaigns 2, indexes 1 then 0 are handled; with maxCampaigns 0, none are. A
                // missing "campaigns" array or a campaign without a "message" object throws, and
                // the catch below then ends the whole loop.
                int count = campaignArray.length() - 1;
                if (maxCampaigns <= (count+1)) {
                    count = maxCampaigns-1;
                }
                if(count >= 0) {
                    while(count>=0){
                        JSONObject campaign= campaignArray.getJSONObject(count);
                        JSONObject message = campaign.getJSONObject("message");
                        // Decrementing before the checks lets each continue move on to the next
                        // lower index.
                        count--;
                        boolean isInBlackout = isInBlackout(campaign);
                        if(isInBlackout){
                            continue;
                        }

                        // time_to_live is compared with the current epoch time in seconds; 0 or
                        // absent means no limit.
                        long ttl = campaign.optLong("time_to_live", 0);
                        if (ttl > 0) {
                            long tNowInSeconds = System.currentTimeMillis() / 1000;
                            if(tNowInSeconds >= ttl){
                                continue;
                            }
                        }

                        if (message == null || message.length() == 0) {
                            SdkUtils.log(LogLevel.DEBUG, "QGPushAmplification", "message is empty:");
                            continue;
                        }

                        Bundle msgBundle = new Bundle();
                        msgBundle.putString("message", message.toString());
                        // The source key marks this message as coming from the push booster.
                        msgBundle.putString("aiq_push_source_key", "aiq_source_push_booster");

                        Intent initIntent = new Intent(context, NotificationJobIntentService.class);
                        initIntent.setAction("QG");
                        initIntent.putExtras(msgBundle);
                        // The work is queued rather than run here, so the notification is handled
                        // later by the job service.
                        AiquaJobIntentService.enqueueWork(context, initIntent);
                    }
                }
            }
        } catch (Exception exception) {
            SdkUtils.log(LogLevel.DEBUG, "QGPushAmplification", "Exception in Push Booster : %s", exception);
        }
    }

    /**
     * Reads blackout start and end as UTC HHmm numbers. Missing values default to "0000", and
     * empty, equal or unparsable values mean no blackout.
     */
    public static boolean isInBlackout(JSONObject campaign){
        boolean isInBlackout = false;
        if (campaign.has("blackout")) {
            try {
                JSONObject blackoutObj = campaign.getJSONObject("blackout");
                String start = blackoutObj.optString("start", "0000");
                String end = blackoutObj.optString("end", "0000");
                if (start.isEmpty() || end.isEmpty() || start.equalsIgnoreCase(end)) {
                    return isInBlackout;
                }

                long intStart = Long.parseLong(start);
                long intEnd = Long.parseLong(end);

                DateFormat df = new SimpleDateFormat("HHmm", Locale.ENGLISH);
                df.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date date = Calendar.getInstance().getTime();
                long UTCTime = Long.parseLong(df.format(date));
                // When start exceeds end, the window crosses midnight: for 2200 to 0600, 2330 and
                // 0500 are inside but 1200 is not. For 0100 to 0300, only times from 100 to 300
                // inclusive are inside.
                boolean isDayOverlapping = intStart > intEnd;
                boolean isStartGreater = UTCTime >= intStart;
                boolean isEndGreater = UTCTime <= intEnd;
                boolean isInsideBlackout = (isDayOverlapping) ? (isStartGreater || isEndGreater) :
                        (isStartGreater && isEndGreater);
                if (isInsideBlackout) {
                    isInBlackout = true;
                }
            } catch (Exception ignore) {
            }
        }

        return isInBlackout;
    }
}
