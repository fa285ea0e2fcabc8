/*
 * Background task type that takes JSON objects and yields an HttpResponse; its post-execute step
 * leaves the result to the base AsyncTask handling.
 */
package com.syleza.sdk;

import android.os.AsyncTask;

import com.minevel.aiqua.sdk.internal.HttpResponse;
import com.minevel.aiqua.sdk.SdkUtils;

import org.json.JSONObject;

class AsyncFetchTask extends AsyncTask<JSONObject, Void, HttpResponse> {
    @Override
    public final HttpResponse doInBackground(JSONObject... params) {
        SdkUtils.getSharedPreferences(null);
        throw null;
    }

    @Override
    public final void onPostExecute(HttpResponse response) {
        super.onPostExecute(response);
    }
}
