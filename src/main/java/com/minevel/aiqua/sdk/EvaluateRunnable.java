/*
 * Runnable posted to the bridge's WebView that evaluates one script there and hands each result to
 * a new EvaluateCallback for logging.
 */
package com.minevel.aiqua.sdk;

import android.webkit.WebView;

/**
 * @exclude
 */
class EvaluateRunnable implements Runnable {

    public final JsBridge bridge;

    public final String script;

    public EvaluateRunnable(JsBridge bridge, String script) {
        this.bridge = bridge;
        this.script = script;
    }

    @Override
    public void run() {
        WebView webView = bridge.webView;
        webView.evaluateJavascript(script, new EvaluateCallback());
    }
}
