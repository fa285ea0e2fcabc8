/*
 * Two-way bridge between page scripts in a WebView and the SDK coordinator. Methods marked
 * JavascriptInterface are called from the page. Replies go back as calls on the page's
 * aiqMobileSdk object, posted to the WebView through evaluate. Async calls carry a caller-supplied
 * id so the page can match each resolve or reject to its request.
 */
package com.minevel.aiqua.sdk;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.minevel.aiqua.recommendation.RecommendationClient;
import com.minevel.common.MinevelLogger;
import com.minevel.common.json.JsonUtils;
import com.syleza.sdk.CompletionHandler;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Communication bridge for WebView.
 */
class JsBridge {

    public final Context context;

    public final WebView webView;

    public JsBridge(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    /**
     * Posting moves evaluation onto the WebView's thread, because JavascriptInterface methods and
     * completion handlers may run on other threads.
     */
    public final void evaluate(String script) {
        webView.post(new EvaluateRunnable(this, script));
    }

    /**
     * Quotes the value as a JSON string literal, which is also valid JavaScript, so quotes or
     * newlines cannot break the generated script. A null value becomes the quoted text null.
     */
    private static String jsString(String value) {
        return JSONObject.quote(String.valueOf(value));
    }

    @JavascriptInterface
    public String getPlatform() {
        return "android";
    }

    @JavascriptInterface
    public String getVersion() {
        return "7.22.0";
    }

    /**
     * Expects JSON with an eventName, an optional parameters object and an optional numeric vts.
     * Parse errors, including a missing eventName, are only logged and nothing is sent back to the
     * page.
     */
    @JavascriptInterface
    public void logEvent(String payload) {
        try {
            JSONObject json = new JSONObject(payload);
            String eventName = json.getString("eventName");
            JSONObject properties = json.optJSONObject("parameters");

            SdkCoordinator coordinator = SdkCoordinator.getInstance(context);

            if (json.has("vts")) {
                double ts = json.getDouble("vts");
                coordinator.logEvent(eventName, properties, ts);
            } else {
                coordinator.logEvent(eventName, properties, null);
            }
        } catch (JSONException e) {
            SdkUtils.logException(e, "b", "Log event exception");
        }
    }

    /**
     * Round-trip check that echoes the payload back unchanged if it parses as a JSON object, and
     * otherwise rejects with the parser message.
     */
    @JavascriptInterface
    public void nativeEcho(String id, String payload) {
        try {
            // Validates that the payload is JSON
            new JSONObject(payload);
            evaluate("aiqMobileSdk.resolveEcho(" + jsString(id) + ", " + jsString(payload) + ");");
        } catch (JSONException e) {
            evaluate("aiqMobileSdk.rejectEcho(" + jsString(id) + ", " + jsString(e.getMessage()) + ");");
        }
    }

    /**
     * scenarioId is required; productId, filter, num and user_id are optional. The page's promise
     * is settled later by the completion handler.
     */
    @JavascriptInterface
    public void nativeGetRecommendationByScenario(String id, String payload) {
        try {
            JSONObject json = new JSONObject(payload);
            String scenarioId = json.getString("scenarioId");
            String productId = JsonUtils.optStringOrNull("productId", json);
            JSONObject filter = json.optJSONObject("filter");
            // A missing num, or one of 0 or below, leaves num_items out; for example, num 5 adds
            // num_items 5 to the options.
            int numItems = json.optInt("num", 0);
            String user_id = JsonUtils.optStringOrNull("user_id", json);

            JSONObject options = new JSONObject();
            if (filter != null) {
                options.put("filter", filter);
            }
            if (numItems > 0) {
                options.put("num_items", numItems);
            }
            // An empty user_id is treated the same as a missing one.
            if (user_id != null && !user_id.isEmpty()) {
                options.put("user_id", user_id);
            }

            SdkCoordinator coordinator = SdkCoordinator.getInstance(context);
            CompletionHandler completionHandler = new CompletionHandler() {
                public void onRequestCompleted(Map<String, Object> _map) {
                    try {
                        // A missing response key yields the text null, which fails JSON object
                        // parsing and reaches the catch block as a rejection.
                        String response = String.valueOf(_map.get("response"));
                        JSONObject json = new JSONObject(response);
                        String payload = JsonUtils.optStringOrNull("recommendation_js", json);

                        if (payload != null) {
                            evaluate("aiqMobileSdk.resolveGetRecommendationByScenario(" + jsString(id) + ", "
                                    + jsString(payload) + ");");
                        } else {
                            evaluate("aiqMobileSdk.rejectGetRecommendationByScenario(" + jsString(id) + ", "
                                    + "`Error while reading javascript payload`);");
                        }
                    } catch (Exception e) {
                        // The full stack trace is sent to the page as the rejection reason.
                        String message = Log.getStackTraceString(e);
                        evaluate("aiqMobileSdk.rejectGetRecommendationByScenario(" + jsString(id) + ", " + jsString(message) + ");");
                    }
                }
            };

            RecommendationClient recommendationClient = coordinator.getRecommendationRequest();
            // Without a client the request is only logged, and no resolve or reject is sent back
            // for this id.
            if (recommendationClient == null) {
                MinevelLogger.Loggers.warn("getRecommendationWithScenarioId() called while Minevel SDK is initializing or recommendation url is invalid",
                        new Object[0]);
            } else {
                recommendationClient.fetchRecommendation(scenarioId, productId, options,
                        new SdkCoordinator.RecommendationResponseHandler(coordinator, completionHandler));
            }
        } catch (JSONException e) {
            // A missing scenarioId or a malformed payload rejects at once with the parser message.
            evaluate("aiqMobileSdk.rejectGetRecommendationByScenario(" + jsString(id) + ", " + jsString(e.getMessage()) + ");");
        }
    }

    /**
     * The value may be any JSON type and is passed on as parsed; a missing key or value is only
     * logged.
     */
    @JavascriptInterface
    public void setCustomKey(String payload) {
        try {
            JSONObject json = new JSONObject(payload);
            String key = json.getString("key");
            Object value = json.get("value");

            SdkCoordinator coordinator = SdkCoordinator.getInstance(context);
            coordinator.setUserAttribute(value, key);
        } catch (JSONException e) {
            SdkUtils.logException(e, "b", "Set custom key exception");
        }
    }
}
