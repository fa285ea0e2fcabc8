/*
 * Runnable that posts a crash report. It turns the throwable into a stack trace, lets the handler
 * build a JSON payload from it, and sends that payload as a POST body to api/1/item/ under the
 * configured server URL. Failures are logged.
 */
package com.minevel.aiqua.sdk;

import android.util.Log;

import jp.co.norvivel.maitama.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * @exclude
 * Sends a crash report.
 */
class ReportSender implements Runnable {

    public final AiquaUncaughtExceptionHandler handler;

    public final Throwable ex;

    public ReportSender(AiquaUncaughtExceptionHandler handler, Throwable ex) {
        this.handler = handler;
        this.ex = ex;
    }

    @Override
    public void run() {
        String stacktrace = Log.getStackTraceString(ex);
        OutputStream stream = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(handler.context.getString(R.string.aiq_server_url) + "api/1/item/").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("content-type", "application/json");
            stream = connection.getOutputStream();
            stream.write(handler.buildErrorPayload(handler.context, stacktrace).toString().getBytes("UTF-8"));
            stream.flush();
            connection.connect();
            // Waits for the server's reply; the status code is only logged and never acted on.
            int responseCode = connection.getResponseCode();
            SdkUtils.log(LogLevel.DEBUG, "AiqUncaughtExceptionHandler", "sendReport; responseCode: " + responseCode);
        } catch (Exception e) {
            SdkUtils.logException(e, "AiqUncaughtExceptionHandler", "Send report exception");
        } finally {
            SdkUtils.closeQuietly(stream);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
