/*
 * Shows the bundle's "qgToast" text as a long Toast; handleNotificationClick posts it to the main
 * looper.
 */
package com.syleza.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

public class ToastRunnable implements Runnable {
    private final Context context;
    private final Bundle bundle;

    public ToastRunnable(Context context, Bundle bundle) {
        this.context = context;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        Toast.makeText(context, bundle.getString("qgToast"), Toast.LENGTH_LONG).show();
    }
}
