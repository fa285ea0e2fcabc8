package com.minevel.aiqua.sdk;

import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * @exclude
 */
class FocusListener implements View.OnFocusChangeListener {

    public final QuickReplyActivity activity;

    public FocusListener(QuickReplyActivity activity) {
        this.activity = activity;
    }

    /**
     * Force soft input mode.
     * @param v - View.
     * @param hasFocus Whether the view has focus.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Sets the mode at once and again 100 ms later on the main looper. Losing focus changes
        // nothing.
        if (hasFocus) {
            // Force active input mode
            Window window = activity.getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

            // Set it again after a short delay
            Handler h = new Handler(activity.getMainLooper());
            h.postDelayed(new SoftInputRunnable(this), 100);
        }
    }
}
