/*
 * Plays a decoded GIF as a run of notification updates on a background thread, reading renderers,
 * delays and the time cap from NotificationJobIntentService's static fields. onPreExecute sets
 * gifRunning first, and resetFlags can clear it to stop playback.
 */
package com.syleza.sdk;

import android.os.AsyncTask;

public final class GifFrameTask extends AsyncTask<Void, Void, Void> {
    @Override
    public Void doInBackground(Void... params) {
        try {
            long currentTime = System.currentTimeMillis();
            NotificationJobIntentService.gifFrameNotifications.get(0).show();
            for (int i = 0; NotificationJobIntentService.gifDecoder.frameCount > 1 && NotificationJobIntentService.gifRunning &&
                    System.currentTimeMillis() - currentTime < NotificationJobIntentService.gifDelayMs; i++) {
                // Frame 0 was shown before the loop, so the cycle covers indices 1 to frameCount -
                // 1: with frameCount 4, i = 0, 1, 2, 3 gives 1, 2, 3, 1.
                final int frameNumber = (i % (NotificationJobIntentService.gifDecoder.frameCount - 1)) + 1;
                NotificationJobIntentService.gifFrameNotifications.get(frameNumber).show();
                Thread.sleep(NotificationJobIntentService.frameDelays.get(frameNumber - 1));
            }
            // Only a run that was not stopped shows index 1 again.
            if (NotificationJobIntentService.gifRunning && NotificationJobIntentService.gifFrameNotifications.size() > 1) {
                NotificationJobIntentService.gifFrameNotifications.get(1).show();
            }
            NotificationJobIntentService.gifRunning = false;
        } catch (Exception ex) {
            SdkUtils.log(LogLevel.DEBUG, "NotificationJobIntentService", "Exception: %s", ex);
        }
        return null;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        NotificationJobIntentService.gifRunning = true;
    }
}
