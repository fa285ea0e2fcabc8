package com.syleza.sdk;

import java.util.Map;

/**
 * Receives a finished request's result: the response under "response".
 */
public interface CompletionHandler {
    void onRequestCompleted(Map<String, Object> map);
}
