/*
 * Sends one HTTP request with an optional JSON body and reports the outcome as an HttpResponse
 * instead of throwing. The caller builds the request, may add headers and change the timeouts,
 * then calls execute. execute opens the connection, applies headers, method and timeouts, writes
 * the body, reads the whole reply as text and then closes everything it opened. Each failure
 * becomes a response flagged as an error whose body names the failure.
 */
package com.minevel.aiqua.sdk.internal;

import com.minevel.aiqua.sdk.LogLevel;
import com.minevel.aiqua.sdk.SdkUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONObject;

public class HttpRequest {
    /**
     * May be null, in which case output is never enabled and no body is written.
     */
    public final JSONObject body;
    public int connectTimeout;
    /**
     * Header names mapped to values; they are copied into the connection before it connects, so
     * they must be added before execute is called.
     */
    public final HashMap headers;
    public final String requestMethod;
    public final String re_url;
    public int readTimeout;

    public HttpRequest(JSONObject body, String url, String requestMethod) {
        this.re_url = url;
        this.requestMethod = requestMethod;
        this.body = body;
        this.headers = new HashMap();
        // Both timeouts are in milliseconds and are read only inside execute, so callers can
        // change them until then.
        this.readTimeout = 5000;
        this.connectTimeout = 5000;
    }

    public final HttpResponse execute() {
        JSONObject json = this.body;
        byte[] bytes = null;
        if (json != null) {
            // Encoded with the platform default charset.
            bytes = json.toString().getBytes();
        }
        // Stays -1 when a failure happens before the status is read, such as a malformed URL or a
        // refused connection.
        int responseCode = -1;
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        OutputStream outputStream = null;
        BufferedReader bufferedReader = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(this.re_url).openConnection();
            for (String str : (Set<String>) this.headers.keySet()) {
                httpURLConnection.setRequestProperty(str, (String) this.headers.get(str));
            }
            // Output must be enabled before connect; without it getOutputStream would fail.
            if (bytes != null) {
                httpURLConnection.setDoOutput(true);
            }
            httpURLConnection.setRequestMethod(this.requestMethod);
            httpURLConnection.setConnectTimeout(this.connectTimeout);
            httpURLConnection.setReadTimeout(this.readTimeout);
            httpURLConnection.connect();
            if (bytes != null) {
                outputStream = httpURLConnection.getOutputStream();
                outputStream.write(bytes);
            }
            responseCode = httpURLConnection.getResponseCode();
            // For error statuses such as 404, HttpURLConnection throws IOException here, so the
            // result is HttpResponse("IOException", 404, true) with the real status code kept.
            inputStream = httpURLConnection.getInputStream();
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder sb = new StringBuilder();
            SdkUtils.log(LogLevel.DEBUG, "Request", "before reading line");
            while (true) {
                // readLine drops line terminators, so a reply "a\nb" is returned as "ab".
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
            SdkUtils.closeQuietly(bufferedReader);
            return new HttpResponse(sb.toString(), responseCode, false);
        } catch (MalformedURLException e) {
            return new HttpResponse("MalformedURLException", responseCode, true);
        } catch (IOException e) {
            String message = e.getMessage();
            // Certificate path failures are recognised by their message text and reported under
            // their own name.
            return message != null && message.contains("CertPathValidatorException") ? new HttpResponse("CertPathValidatorException", responseCode, true) : new HttpResponse("IOException", responseCode, true);
        } catch (OutOfMemoryError e) {
            return new HttpResponse("OutOfMemoryError", responseCode, true);
        } catch (Exception e) {
            return new HttpResponse(e.toString(), responseCode, true);
        } catch (Error e) {
            return new HttpResponse(e.toString(), responseCode, true);
        } finally {
            // Release whatever was opened, on success and on every failure.
            SdkUtils.closeQuietly(bufferedReader);
            SdkUtils.closeQuietly(inputStreamReader);
            SdkUtils.closeQuietly(inputStream);
            SdkUtils.closeQuietly(outputStream);
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }
}
