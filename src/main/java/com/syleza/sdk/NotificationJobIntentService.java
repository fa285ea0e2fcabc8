/*
 * Turns push payloads and notification clicks into rendered notifications, logEvent calls and
 * follow-up jobs. processMessage skips duplicates, disabled channels and too-slow networks, then
 * dispatches by type to basic, GIF, carousel or slider, dynamic or animation rendering through
 * NotificationRenderer. Animations run in AsyncTasks that share static state: running flags,
 * activeLoop and activeSlider, notificationList and renderer lists. resetFlags stops them at their
 * next check, and a newer task supersedes an older one. Click handlers cancel notifications and
 * either open a target through displayDeepLink or queue work through enqueueIntent. Payloads are
 * also saved to preferences ("dnm", "notificationList", "bgn") so later jobs can rebuild null
 * static state.
 */
package com.syleza.sdk;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.AiquaJobIntentService;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationManagerCompat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.internal.common.util.CommonUtils;

/**
 * Instance methods read the context field, not the service itself, for preferences, renderers and
 * system services, so it must be non-null before any of them runs.
 */
public class NotificationJobIntentService extends AiquaJobIntentService {
    /**
     * Renderers that SliderLoopTask shows in turn. The latest task replaces this with an empty list
     * when it finishes.
     */
    public static List<NotificationRenderer> sliderNotifications = new ArrayList<>();
    /**
     * threadRunning gates NotificationLoopTask and TimedLoopTask, and sliderRunning gates
     * SliderLoopTask. Each is set before its task starts and cleared by the active task at its end
     * or by resetFlags. They are volatile so that writes from the job thread reach the tasks'
     * background threads.
     */
    public static volatile boolean threadRunning, sliderRunning;
    /**
     * The most recently started loop and slider tasks. An older task stops once it is no longer
     * the latest.
     */
    private static volatile AsyncTask<?, ?, ?> activeLoop, activeSlider;
    /**
     * Per-slide payloads built by processCarouselOrSlider. Read it through getNotificationList,
     * which reloads it from the "notificationList" preference when this field is null.
     */
    public static JSONArray notificationList;
    /**
     * Slider timing taken from a carousel or slider payload. A zero in either value stops
     * startNextButtonBlink from starting SliderLoopTask.
     */
    public static int secondsToRun = 0, millisecondsToRefresh = 0;
    /**
     * Set to true only while the first of the two slider renderers receives its message, and reset
     * to false right after.
     */
    public static boolean useAlternateFirst = false;

    /**
     * One delay per decoded frame, gathered by showGifNotification and passed straight to
     * Thread.sleep by GifFrameTask. An entry is -1 when the decoder's frame pointer was out of
     * range.
     */
    public static List<Integer> frameDelays;
    /**
     * Decoder of the most recent GIF. Its frameCount bounds both the renderer-building loop and
     * GifFrameTask's playback loop.
     */
    public static GifDecoder gifDecoder;
    /**
     * One renderer per decoded frame, in decode order. When isBasicGif was set, a second renderer
     * for the first frame is added right after it, which shifts later frames up by one index.
     */
    public static List<NotificationRenderer> gifFrameNotifications;
    /**
     * The last dynamic payload given to processPayload, which also saves it under "dnm".
     * displayFrameAt reloads it from there when this field is null.
     */
    public static JSONObject currentPayload;
    /**
     * Set from GifFrameTask.onPreExecute until the task ends or resetFlags runs. While it is set,
     * resumeGifIfPending does not start another task.
     */
    public static volatile boolean gifRunning;
    /**
     * processMessage sets this before trying a basic GIF. showGifNotification clears it after
     * adding the extra first-frame renderer, so only the first frame gets two renderers.
     */
    public static boolean isBasicGif;
    /**
     * Playback cap of 30 s. showGifNotification resets it to 30 s for each payload and sets it to
     * 15 s for a "bgGif" source.
     */
    public static long gifDelayMs = 30 * 1000;
    /**
     * First decoded frame of the latest GIF. showNotification and processCarouselOrSlider build a
     * bitmap renderer from it when it is present.
     */
    public static Bitmap firstBitmap = null;

    public Context context;

    /**
     * Every enqueue uses job id 1000 for this component, because JobIntentService expects one
     * fixed id per service class.
     */
    public static void enqueueIntent(Context context, Intent intent) {
        JobIntentService.enqueueWork(context, new ComponentName(context, NotificationJobIntentService.class), 1000, intent);
    }

    /**
     * Queues the "socnbb" and then the "dbg" action as two separate work items.
     */
    public final void enqueueStartupIntents(Context context) {
        Intent intent = new Intent(context, NotificationJobIntentService.class);
        intent.setAction("socnbb");
        enqueueIntent(context, intent);

        Intent intentDebug = new Intent(context, NotificationJobIntentService.class);
        intentDebug.setAction("dbg");
        enqueueIntent(context, intentDebug);
    }

    /**
     * Reads and clears "bgn" before deciding anything, so a saved GIF payload is resumed at most
     * once. If the decoded frames are still held in the static fields, a new GifFrameTask replays
     * them. Otherwise the saved payload is decoded again with isBasicGif false, so no extra
     * first-frame renderer is built.
     */
    public final void resumeGifIfPending() {
        String pendingGif = SdkUtils.getString(context, "bgn");
        SdkUtils.putString("bgn", "", context);
        if (!pendingGif.isEmpty() && !gifRunning) {
            if (frameDelays != null && gifDecoder != null && gifFrameNotifications != null) {
                new GifFrameTask().execute();
            } else {
                isBasicGif = false;
                try {
                    showGifNotification(new JSONObject(pendingGif));
                } catch (Exception e) {
                    SdkUtils.logFormatted(LogLevel.DEBUG, "NotificationJobIntentService", "Exception: %s", e);
                }
            }
        }
    }

    /**
     * Handles an already decoded "dynamic" payload. The type object must hold "views" and
     * "values", because getJSONObject throws without them; "screens" and "cs" are optional. The
     * payload is saved to "dnm" and currentPayload first so that displayFrameAt can redraw a
     * chosen screen later.
     */
    public final void processPayload(JSONObject json) throws IOException, JSONException {
        SdkUtils.putString("dnm", json.toString(), context);
        currentPayload = json;

        // The data lives under the key named by "type": for type "dynamic" this reads
        // json["dynamic"].
        JSONObject dataObject = json.getJSONObject(json.getString("type"));
        JSONArray screens = dataObject.optJSONArray("screens");
        JSONObject viewObject = dataObject.getJSONObject("views");
        JSONObject valuesObject = dataObject.getJSONObject("values");
        JSONArray carousel = dataObject.optJSONArray("cs");

        // this function preloads all the url images
        preloadImages(screens, viewObject, valuesObject);
        preloadImages(carousel, viewObject, valuesObject);

        String type = json.getString("type");
        // A payload with both timing keys animates its screens in TimedLoopTask. A payload without
        // them is rendered once, synchronously.
        if ((json.getJSONObject(type).has("secondsToRun")) && json.getJSONObject(type).has("millisecondsToRefresh")) {
            String msgType = json.optString("type");
            if (!threadRunning) {
                AsyncTask<JSONObject, Void, Void> dynamicLoop = new TimedLoopTask(context, msgType);
                // threadRunning and activeLoop are set before execute, so the new task sees itself
                // as active. Any older loop task stops at its next check once activeLoop points
                // elsewhere.
                threadRunning = true;
                activeLoop = dynamicLoop;
                dynamicLoop.execute(json);
            } else {
                SdkUtils.log(LogLevel.DEBUG, 3, "NotificationJobIntentService", "thread is already running");
            }
        } else {
            NotificationRenderer notificationRenderer = new NotificationRenderer(context, json.optString("type"));
            notificationRenderer.prepare(json);
            notificationRenderer.setMessage(json);
            notificationRenderer.show();
        }
    }

    /**
     * Renders a "gif" type message. prepare runs only on a first run ("firstRun" missing counts as
     * true), so messages re-queued by processInternalGif with firstRun false skip it.
     */
    public final void startGifNotification(JSONObject message) {
        SdkUtils.log(LogLevel.DEBUG, 3, "NotificationJobIntentService", "Start of setGifStart()");
        NotificationRenderer notificationRenderer = new NotificationRenderer(context, message.optString("type"));
        notificationRenderer.setMessage(message);
        boolean isFirstRun = message.optBoolean("firstRun", true);
        if (isFirstRun) {
            notificationRenderer.prepare(message);
        }
        notificationRenderer.show();
        SdkUtils.log(LogLevel.DEBUG, 3, "NotificationJobIntentService", "End of setGifStart()");
    }

    /**
     * Builds one payload per slide. Each is a copy of the whole message carrying its "pos", a
     * click deep link and a wrapping window of upcoming slides. The list is saved, the slider loop
     * may be started, a GIF is tried, and the first entry is shown unless a GIF was already
     * handled.
     */
    public final void processCarouselOrSlider(JSONObject json) throws IOException, JSONException {
        JSONArray notificationListParam = new JSONArray();
        String slidesType = json.optString("type");
        JSONArray slidesArray = json.optJSONArray(slidesType);
        // A slider entry carries only its own slide; a carousel entry carries 3. With 5 slides, i
        // = 3 gets positions 3, 4 and 0.
        int noOfItemToPrefetch = slidesType.equalsIgnoreCase("slider") ? 1 : 3;
        boolean closeNotificationOnItemClick = json.optBoolean("closeNotificationOnItemClick");

        for (int i = 0; i < slidesArray.length(); i++) {
            // Round-tripping through a string gives an independent copy, so the puts below change
            // neither json nor earlier entries. The slide objects fetched further down are still
            // the ones inside json's array, though, so their "pos" is written back into json.
            JSONObject notification = new JSONObject(json.toString());
            notification.put("pos", i);

            // A missing deepLink becomes "home", which handleDeepLinkIntent turns into null,
            // opening the launcher activity.
            String openLink = notification.optString("deepLink", "home");
            // Wraps the target in a notify-scheme URI with host "click" and query parameters
            // deepLink, pos, head and closeNotificationOnItemClick, which handleDeepLinkIntent
            // parses when the item is tapped.
            Uri deepLinkUri = new Uri.Builder()
                    .scheme("notify")
                    .authority("click")
                    .appendQueryParameter("deepLink", openLink)
                    .appendQueryParameter("pos", String.valueOf(i))
                    .appendQueryParameter("head", String.valueOf(true))
                    .appendQueryParameter("closeNotificationOnItemClick", String.valueOf(closeNotificationOnItemClick))
                    .build();

            // The entry's deepLink becomes the wrapper; the original target survives only as its
            // deepLink query parameter.
            notification.put("deepLink", deepLinkUri.toString());

            JSONArray notificationArray = new JSONArray();
            for (int j = 0; j < noOfItemToPrefetch; j++) {
                int notiPos = (i + j) % slidesArray.length();
                JSONObject slide = slidesArray.getJSONObject(notiPos);
                String imgUrl = slide.optString("image");
                ImageLoader.preload(context, imgUrl);
                slide.put("pos", notiPos);

                notificationArray.put(j, slide);
            }

            notification.put(slidesType, notificationArray);

            // isCarouselV2 stays false for sliders. For carousels it is true only when every item
            // of "carousel" has a title or a message, and an empty array leaves it true.
            boolean isCarouselV2 = false;
            if (json.optString("type").equalsIgnoreCase("carousel")) {
                JSONArray array = json.optJSONArray("carousel");
                isCarouselV2 = true;
                for (int j = 0; j < array.length(); j++) {
                    JSONObject childObject = array.getJSONObject(j);
                    if (childObject.has("title") || childObject.has("message")) {
                        isCarouselV2 = true;
                    } else {
                        isCarouselV2 = false;
                        break;
                    }
                }
            }
            notification.put("isCarouselV2", isCarouselV2);

            if (json.has("iconImage")) {
                notification.put("iconImage", json.getString("iconImage"));
            }
            notificationListParam.put(notification);
        }

        SdkUtils.logFormatted(LogLevel.DEBUG, "NotificationJobIntentService", "JSONArray :%s ", notificationListParam.toString());

        // Saved to preferences so that getNotificationList, and through it displayNotificationAt,
        // can work in a later job where the static field is null.
        SdkUtils.putString("notificationList", notificationListParam.toString(), context);
        notificationList = notificationListParam;
        SdkUtils.log(LogLevel.DEBUG, 3, "NotificationJobIntentService", notificationList.toString());

        millisecondsToRefresh = json.optInt("millisecondsToRefresh", 0);
        secondsToRun = json.optInt("secondsToRun", 0);

        if (millisecondsToRefresh != 0 && secondsToRun != 0) {
            // Two renderers, both built from entry 0; only the first is built with
            // useAlternateFirst raised. SliderLoopTask shows them in turn.
            sliderNotifications = new ArrayList<>(2);
            for (int i = 0; i < 2; i++) {
                NotificationRenderer renderer = new NotificationRenderer(context, json.optString("type"));
                if (i % 2 == 0) {
                    useAlternateFirst = true;
                    renderer.setMessage(getNotificationList().getJSONObject(0));
                    useAlternateFirst = false;
                } else {
                    renderer.setMessage(getNotificationList().getJSONObject(0));
                }
                sliderNotifications.add(renderer);
            }

            // While the keyguard is active, no slider loop starts. The GIF attempt and the static
            // show below still run either way.
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager.inKeyguardRestrictedInputMode()) {
                SdkUtils.log(LogLevel.DEBUG, 3, "NotificationJobIntentService", "screen is locked");

            } else {
                SdkUtils.log(LogLevel.DEBUG, 3, "NotificationJobIntentService", "screen is not locked");
                sliderRunning = true;
                startNextButtonBlink();
            }
        }

        // true means a GIF URL was found, even if decoding then failed; in that case the static
        // notification below is not shown.
        boolean status = showGifNotification(json);

        NotificationRenderer notificationRenderer;
        // firstBitmap is static. processMessage clears it, so it can come only from the
        // showGifNotification call just above.
        if (firstBitmap != null) {
            // Built with the first GIF frame when the decode above produced one, otherwise with
            // the plain constructor.
            notificationRenderer = new NotificationRenderer(context, json.optString("type"), firstBitmap, isBasicGif);
        } else {
            notificationRenderer = new NotificationRenderer(context, json.optString("type"));
        }

        notificationRenderer.prepare(json);
        // prepare receives the whole message, while the displayed content comes from the first
        // per-slide entry.
        notificationRenderer.setMessage(getNotificationList().getJSONObject(0));

        if (!status) {
            notificationRenderer.show();
        }
    }

    @SneakyThrows
    public final void displayNotificationAt(int position) {
        JSONArray notificationList = getNotificationList();
        if (notificationList == null) {
            SdkUtils.log(LogLevel.DEBUG, 3, "NotificationJobIntentService", "notificationList is empty ");
            return;
        }

        // Wraps the position into range: with 5 entries, -1 becomes 4 and 5 becomes 0.
        position = (position + notificationList.length()) % notificationList.length();
        JSONObject json = notificationList.getJSONObject(position);
        showNotification(json);
    }

    /**
     * Gives every entry of json[type]["images"] its own renderer. Before each setMessage, the same
     * json object gets its "contentImageUrl" set to that image, so json is left holding the last
     * image URL.
     */
    public static List buildImageNotifications(Context context, JSONObject json) throws JSONException {
        String msgType = json.optString("type");
        JSONArray images = json.optJSONObject(msgType).optJSONArray("images");
        List<NotificationRenderer> rendererList = new ArrayList<>(images.length());

        for (int pos = 0; pos < images.length(); pos++) {
            final NotificationRenderer renderer = new NotificationRenderer(context, msgType);
            json.put("contentImageUrl", images.get(pos));
            renderer.setMessage(json);
            rendererList.add(renderer);
        }

        return rendererList;
    }

    /**
     * Creates one renderer per screen, writing the screen index into the type object's "std"
     * before each setMessage. Any exception is logged, and the list built so far is returned, so
     * the list may be empty.
     */
    public static List buildScreenNotifications(Context context, JSONObject json) {
        List<NotificationRenderer> rendererList = new ArrayList<>();
        try {
            String msgType = json.getString("type");
            JSONObject object = json.getJSONObject(msgType);
            // When "cs" is present, its length sets the count; otherwise "screens" does.
            int count = object.getJSONArray(!object.has("cs") ? "screens" : "cs").length();
            for (int pos = 0; pos < count; pos++) {
                object.put("std", pos);
                final NotificationRenderer renderer = new NotificationRenderer(context, msgType);
                renderer.setMessage(json);
                rendererList.add(renderer);
            }

        } catch (Exception e) {
            SdkUtils.log(LogLevel.DEBUG, 3, "NotificationJobIntentService", "exception " + e);

        }
        return rendererList;
    }

    /**
     * Does not check sliderRunning itself. It registers the new task as activeSlider, so any older
     * SliderLoopTask stops at its next check. When the preconditions fail, it clears
     * sliderRunning.
     */
    public final void startNextButtonBlink() {
        if (sliderNotifications.size() != 0 && millisecondsToRefresh != 0 && secondsToRun != 0) {
            SdkUtils.log(LogLevel.DEBUG, 3, "NotificationJobIntentService", "start of carousel or slider next button blinking");
            AsyncTask<Void, Void, Void> slider = new SliderLoopTask();
            activeSlider = slider;
            slider.execute();
            return;
        }
        sliderRunning = false;
    }


    /**
     * Picks the first of bigImageUrl, imageUrl and bgGif that ends in .gif or .GIF, and returns
     * false when none does. Otherwise it downloads and decodes the GIF, builds a renderer per
     * frame and starts GifFrameTask. A java.lang.Error is caught and reported and playback still
     * starts; exceptions propagate to the caller.
     */
    public final boolean showGifNotification(JSONObject json) throws IOException, JSONException {
        try {
            String gifUrl = json.optString("bigImageUrl");
            String bigImageGif = json.optString("imageUrl");
            String bgGif = json.optString("bgGif");
            byte[] gifBytes;
            // Reset on every call, so the 15 s cap from an earlier bgGif does not carry over.
            gifDelayMs = 30 * 1000;
            if ((gifUrl.endsWith(".gif") || gifUrl.endsWith(".GIF"))) {
                gifBytes = SdkUtils.downloadBytes(gifUrl);
            } else if ((bigImageGif.endsWith(".gif") || bigImageGif.endsWith(".GIF"))) {
                gifBytes = SdkUtils.downloadBytes(bigImageGif);
            } else if ((bgGif.endsWith(".gif") || bgGif.endsWith(".GIF"))) {
                gifBytes = SdkUtils.downloadBytes(bgGif);
                gifDelayMs = 15 * 1000;
            } else {
                return false;
            }
            // Saved before decoding so that resumeGifIfPending can replay or re-decode this
            // payload later.
            SdkUtils.putString("bgn", json.toString(), context);

            gifDecoder = new GifDecoder();
            SdkUtils.logFormatted(LogLevel.DEBUG, "NotificationJobIntentService", "basic notification gif size: %s", gifBytes.length);
            int gifReadStatus = gifDecoder.read(gifBytes);
            // A non-zero read status returns true without starting playback, so callers also skip
            // their static notification.
            if (gifReadStatus != 0) {
                SdkUtils.log(LogLevel.DEBUG, 3, "NotificationJobIntentService", "gif decoder read fail returning from here....");
                return true;
            }
            SdkUtils.logFormatted(LogLevel.DEBUG, "NotificationJobIntentService", "basic notification frame count: %s", gifDecoder.frameCount);

            frameDelays = new ArrayList<>();
            gifFrameNotifications = new ArrayList<>();
            String messageType = json.optString("type");
            SdkUtils.logFormatted(LogLevel.DEBUG, "NotificationJobIntentService", "msgType: %s", messageType);
            for (int i = 0; i < gifDecoder.frameCount; i++) {
                // advance to the next frame and remember its delay, -1 if unknown
                gifDecoder.framePointer = (gifDecoder.framePointer + 1) % gifDecoder.frameCount;
                int delay = -1;
                // Keeps -1 as the delay when the advanced pointer falls outside the frame list.
                if (gifDecoder.frameCount > 0 && gifDecoder.framePointer >= 0 && gifDecoder.framePointer < gifDecoder.frameCount) {
                    delay = gifDecoder.frames.get(gifDecoder.framePointer).delay;
                }
                frameDelays.add(delay);

                Bitmap frame = Bitmap.createBitmap(gifDecoder.getNextFrame());

                if (i == 0) {
                    firstBitmap = frame;
                }

                final NotificationRenderer renderer = new NotificationRenderer(context, json.optString("type"), frame, isBasicGif);
                // For carousels and sliders, each frame renderer gets the first per-slide entry
                // instead of the raw message, matching what processCarouselOrSlider shows.
                if ("carousel".equalsIgnoreCase(messageType) || "slider".equalsIgnoreCase(messageType)) {
                    renderer.setMessage(getNotificationList().getJSONObject(0));
                } else {
                    renderer.setMessage(json);
                }
                gifFrameNotifications.add(renderer);

                // Runs only on the first pass. For a basic GIF with 3 frames, the renderers are
                // [f0 with flag, f0, f1, f2], while frameDelays holds three entries.
                if (isBasicGif) {
                    isBasicGif = false;
                    final NotificationRenderer renderer1 = new NotificationRenderer(context, json.optString("type"), frame, isBasicGif);
                    if ("carousel".equalsIgnoreCase(messageType) || "slider".equalsIgnoreCase(messageType)) {
                        renderer1.setMessage(getNotificationList().getJSONObject(0));
                    } else {
                        renderer1.setMessage(json);
                    }
                    gifFrameNotifications.add(renderer1);
                }
            }
        } catch (Error error) {
            SdkUtils.logFormatted(LogLevel.DEBUG, "NotificationJobIntentService", "Exception: %s", error);
            Exception exception = new Exception(error);
            JSONObject jsonObject = SdkUtils.buildExceptionData(context, exception);

            QG.getInstance(context).sendException(jsonObject);
        }

        // Also reached after a caught Error, so playback starts with whatever renderers were built
        // before it.
        new GifFrameTask().execute();
        return true;
    }

    @SneakyThrows
    public final void displayFrameAt(int pos) {
        if (currentPayload == null) {
            String json = SdkUtils.getPreferences(context).getString("dnm", null);
            if (json != null) {
                currentPayload = new JSONObject(json);
            }
        }

        String type = currentPayload.getString("type");

        currentPayload.getJSONObject(type).put("std", pos);

        NotificationRenderer notificationRenderer = new NotificationRenderer(context, type);
        notificationRenderer.setMessage(currentPayload);
        notificationRenderer.show();
    }


    /**
     * resetFlags runs first so that every loop task stops re-showing at its next check before the
     * notification is cancelled.
     */
    public static void cancelNotification(Context context, int nid) {
        resetFlags();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(nid);
    }

    /**
     * Cancels the notification named by the bundle's id (default 0), clears the saved GIF, and
     * deletes an "AIQUA_" channel on Android O and later. If processMessage saved a drip payload
     * under "dpm" and QG.dripPushPending is set, that payload is queued as a new "QG" job.
     */
    public final void handleDisplayDrip(Context context, Bundle bundle) {
        if (bundle == null) return;

        int cid = bundle.getInt("androidNotificationId", 0);
        resetFlags();

        // Clearing "bgn" keeps resumeGifIfPending from restarting this GIF.
        SdkUtils.putString("bgn", "", context);

        cancelNotification(context, cid);

        SdkUtils.log(LogLevel.DEBUG, 3, "NotificationJobIntentService", "inside displayDripPushIfAny");
        String dripPayload = SdkUtils.getStringOrDefault(this.context, "dpm", "");
        // Cleared right after reading, so each saved drip payload is queued at most once.
        SdkUtils.putString("dpm", "", this.context);
        if (!dripPayload.isEmpty() && QG.dripPushPending) {
            Bundle extras = new Bundle();
            try {
                JSONObject payload = new JSONObject(dripPayload);
                // sendReceipt false keeps processMessage from logging notification_received for
                // the drip push. If parsing fails, the raw string is still queued, without "dp"
                // being updated.
                payload.put("sendReceipt", false);
                long notificationId = payload.getLong("notificationId");
                SdkUtils.putLong("dp", notificationId, this.context);
                dripPayload = payload.toString();
            } catch (JSONException ex) {
                SdkUtils.logException(ex, "NotificationJobIntentService", "Display drip push exception");
            }
            extras.putString("message", dripPayload);

            Intent intent = new Intent(this.context, NotificationJobIntentService.class);
            intent.setAction("QG");
            intent.putExtras(extras);
            enqueueIntent(this.context, intent);
            QG.getInstance(this.context).logEvent("drip_notification_shown", (JSONObject) null, (Double) null, (String) null);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = bundle.getString("androidNotificationChannelId");
            if (channelId.startsWith("AIQUA_")) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.deleteNotificationChannel(channelId);
            }
        }
    }

    /**
     * The notification is cancelled unless the click is a share or copy action. Email and phone
     * shares open activities, and copyCode copies text and returns early. Every path that gets
     * past the try logs the intent action as an event, and only clicks without share or poll
     * extras go on to displayDeepLink.
     */
    public final void handleNotificationClick(Context context, Intent intent) {
        // Falls back to 281739, the same id that the dismiss branch of handleDeepLinkIntent
        // cancels.
        int androidNotificationId = intent.getIntExtra("androidNotificationId", 281739);
        boolean isShareIntent = intent.getBooleanExtra("sharePhoneNumber", false) || intent.getBooleanExtra("shareEmailPersistent", false);
        boolean isCopyIntent = intent.getBooleanExtra("copyCode", false) || intent.getBooleanExtra("copyPersistent", false);
        // Share and copy clicks leave the notification posted so it can be used again.
        if (!isShareIntent && !isCopyIntent) {
            cancelNotification(context, androidNotificationId);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = intent.getStringExtra("androidNotificationChannelId");
                if (channelId.startsWith("AIQUA_")) {
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.deleteNotificationChannel(channelId);
                }
            }
        }

        String eventName = intent.getAction();
        JSONObject properties = new JSONObject();
        try {
            long notificationId = intent.getLongExtra("notificationId", 0);
            properties.put("notificationId", notificationId);
            QG.getInstance(context).saveLong("lastClickNotification", notificationId);
            if (intent.hasExtra("actionId")) {
                properties.put("actionId", intent.getStringExtra("actionId"));
            }
            if ((intent.getBooleanExtra("shareEmail", false))) {
                // Before Android O the email share opens QGEmailActivity with no extras. From O
                // onward it opens QuickReplyActivity with all of the click's extras copied.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    Intent cIntent = new Intent(context, QGEmailActivity.class);
                    cIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    cIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // ACTION_CLOSE_SYSTEM_DIALOGS collapses the notification shade before the
                    // activity starts.
                    context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
                    context.startActivity(cIntent);
                } else {
                    Intent cIntent = new Intent(context, QuickReplyActivity.class);
                    Bundle extraBundle = intent.getExtras();
                    for (String key : extraBundle.keySet()) {
                        SdkUtils.logFormatted(LogLevel.DEBUG, "NotificationJobIntentService", "inside nip- key: %s value: %s", key, extraBundle.get(key));
                    }

                    cIntent.putExtras(intent.getExtras());
                    cIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    cIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
                    context.startActivity(cIntent);
                }
            }
            if ((intent.getBooleanExtra("sharePhoneNumber", false))) {
                Class<?> cName = QuickReplyActivity.class;
                Intent cIntent = new Intent(context, cName);
                Bundle extraBundle = intent.getExtras();
                if (extraBundle != null) {
                    for (String key : extraBundle.keySet()) {
                        SdkUtils.logFormatted(LogLevel.DEBUG, "NotificationJobIntentService", "inside nip- key: %s value: %s", key, extraBundle.get(key));
                    }

                    cIntent.putExtras(intent.getExtras());
                    cIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    cIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
                    context.startActivity(cIntent);
                }
            }
            if ((intent.getBooleanExtra("copyCode", false))) {
                // Copying needs the "qgPayload" bundle; without it, the click continues as an
                // ordinary one.
                if (intent.hasExtra("qgPayload")) {
                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData payload = ClipData.newPlainText("qgTextToCopy", intent.getBundleExtra("qgPayload").getString("qgTextToCopy"));
                    clipboardManager.setPrimaryClip(payload);
                    Bundle intentBundle = intent.getBundleExtra("qgPayload");
                    if (intentBundle != null) {
                        // Toast must be shown from a Looper thread, and this work runs off the
                        // main thread, so it is posted to the main looper.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new ToastRunnable(context, intentBundle));
                    }
                    QG.getInstance(context).logEvent(eventName, properties, (Double) null, (String) null);
                    // Returns after logging, so a copy click never opens a deep link.
                    return;
                }
            }
            QG.getInstance(context).logEvent(eventName, properties, (Double) null, (String) null);
            // hasExtra checks only presence, so a share extra set to false still ends the click
            // here, after the event is logged.
            if (intent.hasExtra("shareEmail") || intent.hasExtra("sharePhoneNumber")) {
                return;
            }

            boolean poll = intent.getBooleanExtra("poll", false);
            // Clicks on poll actions are logged but open nothing.
            if (intent.hasExtra("actionId") && poll) {
                return;
            }
        } catch (JSONException ex) {
            SdkUtils.logFormatted(LogLevel.DEBUG, "NotificationJobIntentService", "JSONException - %s ", ex);
        }
        String deepLink = null;
        if (intent.hasExtra("deepLink")) {
            deepLink = intent.getStringExtra("deepLink");
        }

        Bundle qgPayloadExtras = null;
        if (intent.hasExtra("qgPayload")) {
            qgPayloadExtras = intent.getBundleExtra("qgPayload");
        }
        // A null deepLink makes displayDeepLink open the app's launcher activity.
        displayDeepLink(context, deepLink, qgPayloadExtras);
    }

    /**
     * Builds the properties for the qg_carousel_clicked event and leaves null fields out.
     * qgPayload extras are copied last, so a key such as notificationId in them replaces the
     * earlier value.
     */
    public final void logCarouselClicked(Context context, long notificationId,
                                         String image, String deepLink,
                                         String title, String message,
                                         Bundle qgPayloadExtras) {

        try {
            JSONObject properties = new JSONObject();
            properties.put("notificationId", notificationId);
            if (image != null) properties.put("image", image);
            if (deepLink != null) properties.put("deepLink", deepLink);
            if (title != null) properties.put("title", title);
            if (message != null) properties.put("message", message);
            if (qgPayloadExtras != null) {
                for (String key : qgPayloadExtras.keySet()) {
                    properties.put(key, qgPayloadExtras.get(key));
                }
            }
            QG.getInstance(context).logEvent("qg_carousel_clicked", properties, null, null);
        } catch (JSONException e) {
            SdkUtils.logException(e, "NotificationJobIntentService", "Log carousel clicked event exception");
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    public final void handleDeepLinkIntent(Context context, Intent intent) {
        String deepLink = intent.getStringExtra("deepLink");
        Uri deepLinkUri = Uri.parse(deepLink);
        String host = deepLinkUri.getHost();

        JSONObject props = new JSONObject();
        try {
            long notificationId = intent.getLongExtra("notificationId", 0);
            props.put("notificationId", notificationId);
            SdkUtils.log(LogLevel.DEBUG, 3, "NotificationJobIntentService", "deepLink::" + deepLinkUri.toString());
            if ("click".equals(host)) {
                QG.getInstance(context).saveLong("lastClickNotification", notificationId);
                boolean isHeadDeepLink = deepLinkUri.getBooleanQueryParameter("head", false);
                String pos = deepLinkUri.getQueryParameter("pos");
                int position = 0;
                if (pos != null) {
                    position = Integer.parseInt(pos);
                }
                // actionId is the item position, but head=true replaces it with 100; the links
                // built by processCarouselOrSlider always carry head=true.
                props.put("actionId", position);
                if (isHeadDeepLink) {
                    props.put("actionId", 100);
                }
                String qgTag = deepLinkUri.getQueryParameter("qgTag");
                // The org.json put removes the key when qgTag is null, so an untagged link sends
                // no qgTag property.
                props.put("qgTag", qgTag);

                String deepLinkn = deepLinkUri.getQueryParameter("deepLink");

                if ("home".equals(deepLinkn)) {
                    // a home deep link opens the launcher activity
                    deepLinkn = null;
                }

                QG.getInstance(context).logEvent("notification_clicked", props, (Double) null, (String) null);

                Bundle queryParameters = null;
                if (intent.hasExtra("qgPayload")) {
                    queryParameters = intent.getBundleExtra("qgPayload");
                }

                // Only links carrying type=carousel, with optional image, title and message
                // parameters, also produce the qg_carousel_clicked event.
                if ("carousel".equals(deepLinkUri.getQueryParameter("type"))) {
                    String image = deepLinkUri.getQueryParameter("image");
                    String title = deepLinkUri.getQueryParameter("title");
                    String message = deepLinkUri.getQueryParameter("message");
                    logCarouselClicked(context, notificationId, image, deepLinkn, title, message, queryParameters);
                }
                displayDeepLink(context, deepLinkn, queryParameters);
                SdkUtils.logFormatted(LogLevel.DEBUG, "NotificationJobIntentService", "%s - %s", "deepLink", deepLinkn);

                // close the notification when the clicked item asks for it
                boolean isCloseNotificationOnItemClick = "true".equals(deepLinkUri.getQueryParameter("closeNotificationOnItemClick"));
                if (isCloseNotificationOnItemClick) {
                    int androidNotificationId = intent.getIntExtra("androidNotificationId", 281739);
                    cancelNotification(context, androidNotificationId);
                }

            } else if ("next".equals(host) || "prev".equals(host)) {
                QG.getInstance(context).logEvent("notification_browsed", props, (Double) null, (String) null);
                // pos defaults to 0 and is sent to the queued "displayCorrespondingFrame" job.
                String pos = deepLinkUri.getQueryParameter("pos");
                int position = 0;
                if (pos != null) {
                    position = Integer.parseInt(pos);
                }
                Intent displayGifFrameIntent = new Intent(this.context, NotificationJobIntentService.class);
                displayGifFrameIntent.setAction("displayCorrespondingFrame");
                displayGifFrameIntent.putExtra("pos", position);
                enqueueIntent(this.context, displayGifFrameIntent);
                SdkUtils.logFormatted(LogLevel.DEBUG, "NotificationJobIntentService", "%s - %s", "deepLink", deepLinkUri);

            } else if ("change".equalsIgnoreCase(host)) {
                // Here actionId comes from the intent extra (default 100) rather than from the
                // link.
                props.put("actionId", intent.getIntExtra("actionId", 100));
                QG.getInstance(context).logEvent("notification_browsed", props, (Double) null, (String) null);

                String pos = deepLinkUri.getQueryParameter("pos");
                int position = 0;
                if (pos != null) {
                    position = Integer.parseInt(pos);
                }
                Intent carouselChange = new Intent(this.context, NotificationJobIntentService.class);
                carouselChange.setAction("dcs");
                carouselChange.putExtra("pos", position);
                enqueueIntent(this.context, carouselChange);
                SdkUtils.logFormatted(LogLevel.DEBUG, "NotificationJobIntentService", "%s - %s", "deepLink", deepLinkUri);

            } else if ("dismiss".equalsIgnoreCase(host)) {
                props.put("actionId", intent.getIntExtra("actionId", 100));
                QG.getInstance(context).logEvent("qg_notification_dismissed", props, null, null);
                // Cancels the fixed id 281739, whatever androidNotificationId the intent carries.
                cancelNotification(context, 281739);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String channelId = intent.getStringExtra("androidNotificationChannelId");
                    if (channelId.startsWith("AIQUA_")) {
                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.deleteNotificationChannel(channelId);
                    }
                }
                SdkUtils.log(LogLevel.DEBUG, 3, "NotificationJobIntentService", "Dismiss button pressed - Notification has been cleared");
            }

        } catch (JSONException ex) {
            SdkUtils.logFormatted(LogLevel.DEBUG, "NotificationJobIntentService", "JSONException - %s ", ex);
        }
    }

    /**
     * Stops the timed loop, the image loop, the slider loop and GIF playback at their next check.
     */
    public static void resetFlags() {
        threadRunning = false;
        sliderRunning = false;
        gifRunning = false;
    }

    @SneakyThrows
    public final void processInternalGif(Context context, Bundle bundle) {
        if (bundle == null) return;

        SdkUtils.log(LogLevel.DEBUG, 3, "NotificationJobIntentService", "start of processInternalGif");
        String type = bundle.getString("type");
        // Stops any running loop first, so an internalGif loop is not still running when the
        // toggled message arrives.
        resetFlags();

        JSONObject json = new JSONObject(bundle.getString("message"));
        json.put("firstRun", false);

        Bundle extras = new Bundle();

        String newType = "gif";
        if ("gif".equals(type)) {
            newType = "internalGif";
            extras.putString("type", "internalGif");
            QG.getInstance(context).logEvent("qg_gif_played", (JSONObject) null, (Double) null, (String) null);
        } else {
            extras.putString("type", "gif");
            QG.getInstance(context).logEvent("qg_gif_paused", (JSONObject) null, (Double) null, (String) null);
        }

        json.put("type", newType);
        // The type object is copied under the new key and the old key is kept, so json[type] stays
        // valid for both spellings.
        json.put(newType, json.optJSONObject(type));
        extras.putString("message", json.toString());

        Intent intent = new Intent(context, NotificationJobIntentService.class);
        intent.setAction("QG");
        intent.putExtras(extras);
        enqueueIntent(context, intent);

        SdkUtils.log(LogLevel.DEBUG, 3, "NotificationJobIntentService", "end of processInternalGif");
    }

    /**
     * Fetches campaigns with the stored appId and userId. On HTTP 200, it reads the first response
     * line as JSON, stores the first exit push under "fep" if none is saved yet, and splits
     * campaigns into inbox entries and ordinary in-app ones. The finally block triggers
     * app_launched for an app launch even when the request failed.
     */
    public final void fetchDataFromServer(boolean isAppLaunch) {
        long timeToSendInternalNvn = SdkUtils.getLong(getApplicationContext(), "nvn", 0L);
        if (timeToSendInternalNvn > 0) {
            // A positive stored value is reduced by 60 * 60 before sending: 5000 becomes 1400.
            // Zero or negative values are sent unchanged.
            timeToSendInternalNvn = timeToSendInternalNvn - (60 * 60);
        }

        SharedPreferences sharedPreferences = SdkUtils.getPreferences(context);
        String appId = sharedPreferences.getString("appId", "");
        String registeredUserId = Long.toString(SdkUtils.getUserId(context));

        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        try {
            Uri.Builder builder = Uri.parse("https://users.service.example/data").buildUpon()
                    .appendQueryParameter("device", "android")
                    .appendQueryParameter("appId", appId)
                    .appendQueryParameter("userId", registeredUserId)
                    .appendQueryParameter("inapp", "1")
                    .appendQueryParameter("pushNotifications", QG.pushNotificationsEnabled ? "1" : "0")
                    .appendQueryParameter("nvn", String.valueOf(timeToSendInternalNvn));
            // exitPush=1 is requested only while no first exit push has been saved.
            if (SdkUtils.getString(context, "fep").isEmpty()) {
                builder.appendQueryParameter("exitPush", "1");
            }
            URL url = new URL(builder.toString());
            SdkUtils.logFormatted(LogLevel.DEBUG, "NotificationJobIntentService", "url: %s", url);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();

            int statusCode = urlConnection.getResponseCode();
            SdkUtils.log(LogLevel.DEBUG, 3, "NotificationJobIntentService", "Response Code : " + urlConnection.getResponseCode());
            if (statusCode == HttpURLConnection.HTTP_OK) {
                inputStream = urlConnection.getInputStream();
            } else {
                SdkUtils.log(LogLevel.DEBUG, 3, "NotificationJobIntentService", "InApp campaigns are not updated");
                return;
            }

            String response = "";
            BufferedReader streamReader = new BufferedReader(new InputStreamReader(inputStream));
            // Only the first line of the body is parsed, so the whole JSON must arrive on one
            // line.
            response = streamReader.readLine();
            JSONObject responseJson = new JSONObject(response);
            // A failure in the exit push handling is logged and does not stop the campaign
            // handling below.
            try {
                FirstExitPushManager.process(getApplicationContext(), responseJson);
                if (SdkUtils.getString(context, "fep").isEmpty() && responseJson.has("exit-push")) {
                    JSONObject exitPushJson = responseJson.optJSONObject("exit-push");
                    SdkUtils.log(LogLevel.DEBUG, 3, "NotificationJobIntentService", "First exit push message: " + exitPushJson.toString());
                    SdkUtils.putString("fep", exitPushJson.toString(), context);
                }
            } catch (Exception e) {
                SdkUtils.logFormatted(LogLevel.DEBUG, "NotificationJobIntentService", "Exception in fetch/add first exit push: %s", e);
            }
            List<JSONObject> inAppCampaigns = CommonUtils.toJsonObjectList(responseJson.optJSONObject("inapp"), "campaigns");
            List<JSONObject> normalInApp = new ArrayList<>();
            HashMap<String, AiqInbox> aiqInboxes = new HashMap<>();
            for (JSONObject campaign : inAppCampaigns) {
                JSONObject inApp = campaign.optJSONObject("inApp");
                // store campaign with type = inbox
                if (inApp.optInt("type") == 4) {
                    // At most 50 inbox campaigns are kept, each only while the current time lies
                    // in [startTime, endTime), with both given in seconds: startTime 100 means
                    // 100000 ms. A later campaign with the same notificationId replaces the
                    // earlier one.
                    if (aiqInboxes.size() < 50
                            && System.currentTimeMillis() >= campaign.optJSONObject("inApp").optLong("startTime") * 1000
                            && System.currentTimeMillis() < campaign.optJSONObject("inApp").optLong("endTime") * 1000) {
                        aiqInboxes.put(Long.toString(inApp.optLong("notificationId")), AiqInbox.fromJson(campaign));
                    }
                } else {
                    normalInApp.add(campaign);
                }
            }
            // In-app campaigns are set from this response's non-inbox list, and the collected
            // inbox map is passed to saveAll.
            InAppManager.getInstance(getApplication()).setCampaigns(normalInApp);
            AiqInbox.saveAll(this.context, aiqInboxes);
            SdkUtils.logFormatted(LogLevel.DEBUG, "NotificationJobIntentService", "response is : %s", response);

        } catch (Exception e) {
            SdkUtils.logFormatted(LogLevel.DEBUG, "NotificationJobIntentService", "Exception in fetch/add inapp campaigns : %s", e);

        } finally {
            SdkUtils.closeQuietly(inputStream);
            if (urlConnection != null) {
                urlConnection.disconnect();
            }

            if (isAppLaunch) {
                SdkUtils.log(LogLevel.DEBUG, 3, "NotificationJobIntentService", "fetchDataFromQgServer(): is app launch");
                InAppManager inappManager = InAppManager.getInstance(getApplication());
                inappManager.triggerEvent("app_launched", null);
            } else {
                SdkUtils.log(LogLevel.DEBUG, 3, "NotificationJobIntentService", "fetchDataFromQgServer(): not app launch");
            }
        }

    }

    /**
     * Opens deepLink with ACTION_VIEW, or the launcher activity when it is null. Attribution
     * tracking gets a copy with utm_source=QGAndroidPushNotification added when absent, but the
     * launched intent uses deepLink unchanged.
     */
    public static void displayDeepLink(Context context, String deepLink, Bundle queryParameters) {
        SdkUtils.log(LogLevel.DEBUG, 3, "NotificationJobIntentService", "Inside display deepLink");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (deepLink != null) {
            SdkUtils.logFormatted(LogLevel.DEBUG, "NotificationJobIntentService", "%s - %s", "deepLink", deepLink);
            String attributionLink;
            // indexOf covers the whole string, so utm_source appearing anywhere, even in the path,
            // skips the tag.
            if (deepLink.indexOf("utm_source") < 0) {
                // add utm_source before the fragment, if any
                int queryIndex = deepLink.indexOf('?');
                int fragmentIndex = deepLink.indexOf('#');
                // '&' is used when the link already has a '?', and '?' otherwise.
                StringBuilder utmBuilder = new StringBuilder().append(queryIndex != -1 ? '&' : '?');
                String utmKey;
                try {
                    // UTF-8 is supported on every Java platform, so these catch blocks are not
                    // expected to run.
                    utmKey = URLEncoder.encode("utm_source", "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalArgumentException(e);
                }
                utmBuilder.append(utmKey).append('=');
                String utmValue;
                try {
                    utmValue = URLEncoder.encode("QGAndroidPushNotification", "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalArgumentException(e);
                }
                String utmParameter = utmBuilder.append(utmValue).toString();
                StringBuilder stringBuilder = new StringBuilder();
                // With a fragment, the tag goes before '#': "path?a=1#top" becomes
                // "path?a=1&utm_source=QGAndroidPushNotification#top", with utmParameter reused to
                // hold the fragment for the final append.
                if (fragmentIndex == -1) {
                    stringBuilder.append(deepLink);
                } else {
                    stringBuilder.append(deepLink.substring(0, fragmentIndex));
                    stringBuilder.append(utmParameter);
                    utmParameter = deepLink.substring(fragmentIndex);
                }
                attributionLink = stringBuilder.append(utmParameter).toString();
            } else {
                attributionLink = deepLink;
            }
            try {
                // Attribution errors are only logged, so they never block the launch.
                if (CommonUtils.isAttributionEnabled(context)) {
                    CommonUtils.trackAttribution(context, attributionLink);
                }
            } catch (Exception e) {
                Log.e("Attribution", String.valueOf(e.getMessage()));
            }
            intent.setData(Uri.parse(deepLink));
        } else {
            // getLaunchIntentForPackage returns null when the app has no launcher activity, and
            // then nothing is started.
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getApplicationContext().getPackageName());
        }

        if (intent != null) {
            if (queryParameters != null) {
                intent.putExtras(queryParameters);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity context
            // such as this service.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            context.startActivity(intent);

            SdkUtils.log(LogLevel.DEBUG, 3, "NotificationJobIntentService", "End of display deepLink");
        }
    }

    @SneakyThrows
    public final void processMessage(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        String message = bundle.getString("message");
        // Only the "aiq_source_push_booster" source adds the extra aiq_pb_received event below.
        String pushSource = bundle.getString("aiq_push_source_key", "aiq_source_fcm");
        SdkUtils.log(LogLevel.DEBUG, 3, "NotificationJobIntentService", "Message processing started");
        JSONObject json = new JSONObject(message);

        // prefetch the images of a basic drip push and keep it for later
        JSONObject dripPush = json.optJSONObject("qgDripPush");
        // A basic drip push is preloaded and saved under "dpm" with QG.dripPushPending set;
        // handleDisplayDrip queues it later.
        if (dripPush != null && "basic".equalsIgnoreCase(dripPush.optString("type", ""))) {
            String imageUrl = dripPush.optString("imageUrl", "");
            if (!imageUrl.isEmpty()) {
                ImageLoader.preload(context, imageUrl);
            }
            String bigImageUrl = dripPush.optString("bigImageUrl", "");
            if (!bigImageUrl.isEmpty()) {
                // resize_image defaults to true, which preloads the big image at the default
                // aspect ratio.
                if (dripPush.optBoolean("resize_image", true)) {
                    ImageLoader.preload(context, bigImageUrl, SdkUtils.getDefaultAspectRatio(context));
                } else {
                    ImageLoader.preload(context, bigImageUrl);
                }
            }
            SdkUtils.putString("dpm", dripPush.toString(), context);
            QG.dripPushPending = true;
        }

        String type = json.optString("type");
        boolean storageEnabled = SdkUtils.getBoolean(context, "pushNotificationStorageEnabled", false);
        // isNull is true when "expiry" is missing or null, so only messages with an expiry, or all
        // of them when storage is enabled, are stored, and only on a first run.
        if (SdkUtils.isOneOf(type, "basic", "banner", "carousel", "slider", "animation", "gif", "dynamic", "copyText", "fetchEmail",
                "fetchPhone") && json.optBoolean("firstRun", true) && (!json.isNull("expiry") || storageEnabled)) {
            NotificationStorage.store(context, json);
        }

        if (type.equalsIgnoreCase("get_user_details")) {
            JSONObject userDetails = SdkUtils.getUserDetails(context);
            if (json.optBoolean("location", false)) {
                try {
                    JSONObject location = CommonUtils.getLocation(context);
                    if (location != null) {
                        userDetails.put("locn", location);
                    }
                } catch (JSONException e) {
                    SdkUtils.logFormatted(LogLevel.DEBUG, "Exception", "exception in fetching location details", e);
                }
            }
            QG.getInstance(context).sendUserDetails(userDetails);
        } else if (type.equalsIgnoreCase("settings") && json.optBoolean("eld", false)) {
            SdkUtils.enabledLogLevels.add(LogLevel.DEBUG);
        } else if (type.equalsIgnoreCase("inApp")) {
            List<JSONObject> campaigns = CommonUtils.toJsonObjectList(json.optJSONObject("inapp"), "campaigns");
            InAppManager.getInstance(getApplication()).setCampaigns(campaigns);
        } else {
            // Stops earlier animations and drops the previous GIF's first frame before anything
            // new is displayed.
            resetFlags();
            firstBitmap = null;
            if (json.optBoolean("firstRun", true)) {
                // Only first runs are checked against NotificationStorage by notificationId and
                // rno. Re-queued messages with firstRun false are never dropped as duplicates.
                if (NotificationStorage.isAlreadyReceived(context, json.getLong("notificationId"), json.optLong("rno", 0L))) {
                    SdkUtils.log(LogLevel.DEBUG, 3, "NotificationJobIntentService", "Message processing completed");
                    return;
                }

                // remember this notification, keeping only the latest 10 tuples
                long notificationId = json.getLong("notificationId");
                long rno = json.optLong("rno", 0L);
                String storedTuples = SdkUtils.getStringOrDefault(context, "notificationTupleArray", "[]");
                JSONArray tupleArray = null;
                try {
                    JSONObject tuple = new JSONObject();
                    tuple.put("notificationId", notificationId);
                    tuple.put("rno", rno);
                    tupleArray = new JSONArray(storedTuples);
                    // Keeps the latest 10 tuples: with 10 stored, the new one makes 11, start
                    // becomes 1, and indices 1 to 10 are copied to 0 to 9. An unparseable stored
                    // string leaves tupleArray null, and nothing is saved.
                    if (tupleArray.length() < 10) {
                        tupleArray.put(tuple);
                    } else {
                        JSONArray latestTuples = new JSONArray();
                        tupleArray.put(tuple);
                        int start = tupleArray.length() - 10;
                        for (int i = start; i < tupleArray.length(); i++) {
                            latestTuples.put(i - start, tupleArray.opt(i));
                        }
                        tupleArray = new JSONArray(latestTuples.toString());
                    }
                } catch (JSONException e) {
                    SdkUtils.logFormatted(LogLevel.DEBUG, "NotificationStorage",
                            "Error in loading notification tuple string in to array: %s", e);
                }
                if (tupleArray != null) {
                    SdkUtils.putString("notificationTupleArray", tupleArray.toString(), context);
                }
                if (tupleArray != null) {
                    SdkUtils.logFormatted(LogLevel.DEBUG, "NotificationStorage", "Number of stored notification tuples: %s",
                            tupleArray.length());
                }
            }

            boolean sendReceipt = json.optBoolean("sendReceipt", true);
            boolean firstRun = json.optBoolean("firstRun", true);
            long notificationId = json.getLong("notificationId");
            // Receipts need both sendReceipt (default true) and a first run, which drip pushes
            // re-queued with sendReceipt false do not pass.
            if (sendReceipt && firstRun) {
                JSONObject props = new JSONObject();
                props.put("notificationId", notificationId);
                QG.getInstance(context).logEvent("notification_received", props, null, null);
                if (pushSource.equalsIgnoreCase("aiq_source_push_booster")) {
                    QG.getInstance(context).logEvent("aiq_pb_received", props, null, null);
                }
            }

            // A null channel id skips this check. On Android O and later, a channel id with no
            // matching channel counts as disabled and drops the message; earlier versions only
            // check the app-wide setting.
            String channelId = SdkUtils.getChannelId(json);
            if (channelId != null) {
                boolean channelEnabled;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    channelEnabled = false;
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notificationManager != null && notificationManager.areNotificationsEnabled()) {
                        for (NotificationChannel channel : notificationManager.getNotificationChannels()) {
                            if (channel.getId().equals(channelId)) {
                                channelEnabled = channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
                                break;
                            }
                        }
                    }
                } else {
                    channelEnabled = new NotificationManagerCompat(context).areNotificationsEnabled();
                }
                if (!channelEnabled) {
                    SdkUtils.log(LogLevel.DEBUG, 3, "NotificationJobIntentService", "Message processing completed");
                    return;
                }
            }

            String requiredNetworkType = json.optString("networkType");
            String networkType = CommonUtils.getNetworkType(context);
            // Ranks network types by list position. Current "3g" (2) against required "4g" (3) is
            // incompatible. An empty requirement ranks -1 and always passes, while a current type
            // missing from the list ranks -1 and fails any listed requirement.
            List networkTypes = Arrays.asList(new String[]{null, "2g", "3g", "4g", "wifi", "unknown"});
            boolean compatibleNetwork;
            if (networkType != null && requiredNetworkType != null
                    && networkTypes.indexOf(networkType.toLowerCase()) < networkTypes.indexOf(requiredNetworkType.toLowerCase())) {
                compatibleNetwork = false;
            } else {
                compatibleNetwork = true;
            }
            // The result also travels in the payload; an incompatible message is still shown when
            // showTextOnly is true.
            json.put("isCompatibleNetworkType", compatibleNetwork);
            if (!compatibleNetwork) {
                QG.getInstance(context).sendException(SdkUtils.buildExceptionData(context, new Exception("Incompatible network type")));
                SdkUtils.log(LogLevel.DEBUG, 3, "NotificationJobIntentService", "Incompatible network type");
                if (!json.optBoolean("showTextOnly", false)) {
                    SdkUtils.log(LogLevel.DEBUG, 3, "NotificationJobIntentService", "Message processing completed");
                    return;
                }
            }

            try {
                String msgType = json.optString("type");
                // gif → startGifNotification; animation or internalGif → NotificationLoopTask;
                // slider or carousel → processCarouselOrSlider; dynamic → decode, then
                // processPayload; basic → GIF attempt with static fallback; anything else → static
                // notification.
                if (msgType.equalsIgnoreCase("gif")) {
                    startGifNotification(json);
                } else if (!msgType.equalsIgnoreCase("animation") && !msgType.equalsIgnoreCase("internalGif")) {
                    if (!msgType.equalsIgnoreCase("slider") && !msgType.equalsIgnoreCase("carousel")) {
                        if (msgType.equalsIgnoreCase("dynamic")) {
                            // The "dynamic" field arrives as an encoded string and is replaced by
                            // the parsed object, so processPayload's getJSONObject(type) can read
                            // it.
                            json.put("dynamic", new JSONObject(SdkUtils.decodePayload(json.getString("dynamic"))));
                            processPayload(json);
                        } else if ("basic".equalsIgnoreCase(msgType)) {
                            // Raised before the GIF attempt so the first frame gets its extra
                            // renderer. firstBitmap was cleared above, so the static fallback uses
                            // the plain renderer.
                            isBasicGif = true;
                            if (!showGifNotification(json)) {
                                showNotification(json);
                            }
                        } else {
                            showNotification(json);
                        }
                    } else {
                        processCarouselOrSlider(json);
                    }
                } else {
                    String loopType = json.optString("type");
                    // resetFlags above cleared threadRunning, so a new task normally starts, and
                    // the previous one stops once activeLoop changes.
                    if (!threadRunning) {
                        AsyncTask<JSONObject, Void, Void> notificationLoop = new NotificationLoopTask(context, loopType);
                        threadRunning = true;
                        activeLoop = notificationLoop;
                        notificationLoop.execute(json);
                    } else {
                        SdkUtils.log(LogLevel.DEBUG, 3, "NotificationJobIntentService", "thread is already running");
                    }
                }
                // Runs for every branch that did not throw, including when a loop was already
                // running.
                logNotificationDisplayed(json);
            } catch (Exception e) {
                // fall back to a basic notification with the text of the message
                try {
                    // Fallback: a basic notification carrying only title, message, notificationId,
                    // qgPayload and channelId. A failure here is logged, and the original
                    // exception is rethrown either way.
                    String title = json.getString("title");
                    String text = json.getString("message");
                    long fallbackNotificationId = json.getLong("notificationId");
                    JSONObject qgPayload = json.optJSONObject("qgPayload");
                    JSONObject basicJson = new JSONObject();
                    basicJson.put("source", "QG");
                    basicJson.put("notificationId", fallbackNotificationId);
                    basicJson.put("title", title);
                    basicJson.put("message", text);
                    basicJson.put("qgPayload", qgPayload);
                    basicJson.put("type", "basic");
                    if (json.has("channelId")) {
                        basicJson.put("channelId", json.getString("channelId"));
                    }
                    showNotification(basicJson);
                    logNotificationDisplayed(json);
                } catch (Exception e2) {
                    SdkUtils.logFormatted(LogLevel.DEBUG, "NotificationJobIntentService",
                            "Exception is displaying basic notification on qg_exception : %s", e2);
                }
                throw new Exception(e);
            }
        }
        SdkUtils.log(LogLevel.DEBUG, 3, "NotificationJobIntentService", "Message processing completed");
    }

    /**
     * lastNotification is saved for every display, but notification_displayed is logged only on a
     * first run. getLong throws when notificationId is missing.
     */
    public final void logNotificationDisplayed(JSONObject json) throws JSONException {
        boolean isFirstRun = json.optBoolean("firstRun", true);
        long notificationId = json.getLong("notificationId");
        QG.getInstance(context).saveLong("lastNotification", notificationId);
        if (isFirstRun) {
            JSONObject props = new JSONObject();
            props.put("notificationId", notificationId);
            QG.getInstance(context).logEvent("notification_displayed", props, null, null);
        }
    }

    /**
     * Each entry has its first character dropped and is split on "v" into view ids: "a1v2" gives
     * views "v1" and "v2". Each view string is split on "_"; field 5 equal to "t" is skipped, and
     * field 8 names a values entry. That entry is split on "_", and the keys after "url" and the
     * optional "asr" give the image URL and aspect ratio.
     */
    public final void preloadImages(JSONArray jsonArray, JSONObject viewObject, JSONObject valuesObject) throws IOException, JSONException {
        if (jsonArray == null) {
            return;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            String member = jsonArray.getString(i);
            member = member.substring(1);

            String[] views = member.split("v");
            for (String str : views) {
                String compKeys[] = viewObject.getString("v" + str).split("_");
                String value = compKeys[5];

                if ("t".equalsIgnoreCase(value)) {
                    continue;
                }

                String[] keys = valuesObject.getString(compKeys[8]).split("_");

                int index = Arrays.asList(keys).indexOf("url");
                int asrIndex = Arrays.asList(keys).indexOf("asr");
                if (index == -1) {
                    continue;
                }

                // A ratio that rounds to 0, such as 0.4, falls back to the default aspect ratio,
                // while 1.5 is used as given.
                if (asrIndex != -1) {
                    float aspectRatio = Float.valueOf(keys[asrIndex + 1]);


                    if (Math.round(aspectRatio) == 0) {
                        ImageLoader.preload(context, valuesObject.getString(keys[index + 1]), SdkUtils.getDefaultAspectRatio(context));
                    } else {
                        ImageLoader.preload(context, valuesObject.getString(keys[index + 1]), aspectRatio);
                    }
                } else {
                    ImageLoader.preload(context, valuesObject.getString(keys[index + 1]));
                }
            }
        }
    }

    /**
     * Uses the first GIF frame when one is held, so a basic GIF's static fallback still shows an
     * image.
     */
    public final void showNotification(JSONObject json) {
        NotificationRenderer notificationRenderer;
        if (firstBitmap != null) {
            notificationRenderer = new NotificationRenderer(context, json.optString("type"), firstBitmap, isBasicGif);
        } else {
            notificationRenderer = new NotificationRenderer(context, json.optString("type"));
        }
        notificationRenderer.setMessage(json);
        notificationRenderer.show();
    }

    /**
     * Restores the list from preferences only when the static field is null; it returns null when
     * nothing was ever saved.
     */
    public final JSONArray getNotificationList() throws JSONException {
        if (notificationList == null) {
            String list = SdkUtils.getPreferences(context).getString("notificationList", null);
            if (list != null) {
                notificationList = new JSONArray(list);
            }
        }

        return notificationList;
    }

    /**
     * Shows sliderNotifications in turn every millisecondsToRefresh ms. With secondsToRun 10,
     * millisecondsToRefresh 500 and two renderers, 10000 / 1000 gives 10 rounds and 20 shows. It
     * stops early once sliderRunning clears or a newer task becomes activeSlider.
     */
    public static class SliderLoopTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            // A zero product would make the division below fail, so no rounds run then.
            if (sliderNotifications.size() * millisecondsToRefresh != 0) {
                int noOfTimes = (secondsToRun * 1000) / (sliderNotifications.size() * millisecondsToRefresh);
                SdkUtils.logFormatted(LogLevel.DEBUG, "NotificationJobIntentService", "slider or carousel notifications size: %s", sliderNotifications.size());
                for (int i = 0; i < noOfTimes && sliderRunning && activeSlider == this; i++) {
                    for (int j = 0; j < sliderNotifications.size() && sliderRunning && activeSlider == this; j++) {
                        SdkUtils.log(LogLevel.DEBUG, 3, "NotificationJobIntentService", "display notification called");
                        sliderNotifications.get(j).show();
                        try {
                            Thread.sleep(millisecondsToRefresh);
                        } catch (InterruptedException e1) {
                            SdkUtils.log(LogLevel.DEBUG, 3, "NotificationJobIntentService", "Thread interrupted");
                        }
                    }
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // onPostExecute runs on the main thread; only the still-active task clears the flag
            // and the renderers, so a replaced task leaves its successor's state alone.
            if (activeSlider == this) {
                sliderRunning = false;
                sliderNotifications = new ArrayList<NotificationRenderer>();
            }
        }
    }

    /**
     * Cycles the screen renderers of a dynamic payload. secondsToRun and millisecondsToRefresh
     * default to 15 and 200 when missing from the type object.
     */
    public static class TimedLoopTask extends AsyncTask<JSONObject, Void, Void> {
        public final WeakReference<Context> contextRef;
        public final String type;

        public TimedLoopTask(Context context, String type) {
            // A WeakReference lets the context be collected while the task waits to run; a cleared
            // reference ends the task before any work.
            contextRef = new WeakReference<>(context);
            this.type = type;
        }

        @Override
        public Void doInBackground(JSONObject... params) {
            try {
                JSONObject object = params[0];
                JSONObject typeofJSONObject = object.optJSONObject(type);
                int secondsToDisplayNotification = typeofJSONObject.optInt("secondsToRun", 15);
                int millisecondsToUpdateNotification = typeofJSONObject.optInt("millisecondsToRefresh", 200);
                Context context = contextRef.get();
                if (context == null) return null;

                List<NotificationRenderer> rendererList = buildScreenNotifications(context, object);
                SdkUtils.log(LogLevel.DEBUG, 3, "NotificationJobIntentService", "running " + type);

                // With 15 s, 200 ms and 3 screens: 15000 / 600 gives 25 rounds of 3 shows each.
                int times = (secondsToDisplayNotification * 1000) / (typeofJSONObject.getJSONArray(!typeofJSONObject.has("cs") ? "screens" : "cs").length() * millisecondsToUpdateNotification);

                for (int i = 0; i < times && threadRunning && activeLoop == this; i++) {
                    for (int j = 0; j < rendererList.size() && threadRunning && activeLoop == this; j++) {
                        rendererList.get(j).show();
                        try {
                            Thread.sleep(millisecondsToUpdateNotification);
                        } catch (InterruptedException e1) {
                            SdkUtils.log(LogLevel.DEBUG, 3, "NotificationJobIntentService", "Thread interrupted");
                        }
                    }
                }

                // Shows the first screen again even when the loop was stopped early.
                rendererList.get(0).show();
                // Only the active task clears the flag, so an older task finishing late cannot
                // stop its replacement.
                if (activeLoop == this) {
                    threadRunning = false;
                }
            } catch (Exception e) {
                SdkUtils.log(LogLevel.DEBUG, 3, "NotificationJobIntentService", "exception " + e);
            }
            return null;
        }
    }

    /**
     * Cycles image renderers for animation and internalGif messages. An animation first shows a
     * basic notification, and a completed internalGif run is handed to
     * NotificationIntentProcessor.
     */
    public static class NotificationLoopTask extends AsyncTask<JSONObject, Void, Void> {

        public final WeakReference<Context> contextRef;
        public final String type;

        public NotificationLoopTask(Context context, String type) {
            contextRef = new WeakReference<>(context);
            this.type = type;
        }

        @Override
        public Void doInBackground(JSONObject... params) {
            try {
                JSONObject object = params[0];
                JSONObject typeofJSONObject = object.optJSONObject(type);
                int secondsToDisplayNotification = typeofJSONObject.optInt("secondsToRun", 15);
                int millisecondsToUpdateNotification = typeofJSONObject.optInt("millisecondsToRefresh", 200);
                Context context = contextRef.get();
                if (context == null) return null;

                List<NotificationRenderer> rendererList = buildImageNotifications(context, object);

                // an animation first shows a basic notification
                if (threadRunning && type.equalsIgnoreCase("animation")) {
                    NotificationRenderer renderer = new NotificationRenderer(context, "basic");
                    renderer.setMessage(object);
                    renderer.show();
                }

                SdkUtils.log(LogLevel.DEBUG, 3, "NotificationJobIntentService", "running " + type);
                // With 15 s, 200 ms and 5 images: 15000 / 1000 gives 15 rounds.
                int times = (secondsToDisplayNotification * 1000) / (rendererList.size() * millisecondsToUpdateNotification);

                for (int i = 0; i < times && threadRunning && activeLoop == this; i++) {
                    for (int j = 0; j < rendererList.size() && threadRunning && activeLoop == this; j++) {
                        rendererList.get(j).show();
                        try {
                            Thread.sleep(millisecondsToUpdateNotification);
                        } catch (InterruptedException e1) {
                            SdkUtils.log(LogLevel.DEBUG, 3, "NotificationJobIntentService", "Thread interrupted");
                        }
                    }
                }

                // hand the finished internal gif back to NotificationIntentProcessor
                if (threadRunning && activeLoop == this && type.equalsIgnoreCase("internalGif")) {
                    Intent intent = new Intent(context, NotificationIntentProcessor.class);
                    Bundle data = new Bundle();
                    data.putString("type", type);
                    data.putString("message", object.toString());
                    intent.putExtras(data);
                    context.sendBroadcast(intent);
                }

                if (activeLoop == this) {
                    threadRunning = false;
                }

            } catch (Exception e) {
                SdkUtils.log(LogLevel.DEBUG, 3, "NotificationJobIntentService", "exception " + e);
            }
            return null;
        }
    }

}
