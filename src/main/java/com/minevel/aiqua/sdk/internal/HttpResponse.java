/*
 * Result of HttpRequest.execute: reply text or failure name, status code or -1, and an error flag.
 */
package com.minevel.aiqua.sdk.internal;

public class HttpResponse {
    public final String body;
    public final boolean isError;
    public final int statusCode;

    public HttpResponse(String body, int statusCode, boolean isError) {
        this.statusCode = statusCode;
        this.isError = isError;
        this.body = body;
    }
}
