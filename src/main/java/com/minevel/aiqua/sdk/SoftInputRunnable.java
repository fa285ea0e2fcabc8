package com.minevel.aiqua.sdk;

import android.view.WindowManager;

/**
 * @exclude
 * Sets the soft input mode again after a delay.
 */
class SoftInputRunnable implements Runnable {

    public final FocusListener owner;

    public SoftInputRunnable(FocusListener owner) {
        this.owner = owner;
    }

    /**
     * Re-applies the always-visible keyboard mode; FocusListener posts this 100 ms after focus.
     */
    @Override
    public void run() {
        owner.activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
