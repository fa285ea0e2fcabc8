/*
 * Receives the result of a WebView script evaluation and logs it at debug level, unless the result
 * is null or the literal text null.
 */
package com.minevel.aiqua.sdk;

import android.webkit.ValueCallback;

/**
 * @exclude
 */
class EvaluateCallback implements ValueCallback<String> {

    public EvaluateCallback() {
    }

    @Override
    public void onReceiveValue(String value) {
        if (value != null && !"null".equals(value)) {
            SdkUtils.log(LogLevel.DEBUG, "b", "Javascript evaluation result: " + value);
        }
    }

}
