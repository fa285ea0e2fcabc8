/*
 * Routes the keyboard's send action to one of two send buttons by simulating a click, so pressing
 * send on the keyboard has the same outcome as tapping the matching on-screen button.
 */
package com.minevel.aiqua.sdk;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * @exclude
 * Send button of the keyboard.
 */
class EditorActionListener implements TextView.OnEditorActionListener {

    public final QuickReplyActivity activity;

    public final EditText editText;

    public final ImageButton validSend;

    public final ImageButton invalidSend;

    public EditorActionListener(QuickReplyActivity activity, EditText editText,
                                ImageButton validSend, ImageButton invalidSend) {
        this.activity = activity;
        this.editText = editText;
        this.validSend = validSend;
        this.invalidSend = invalidSend;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the send action is consumed by returning true; other actions return false so their
        // default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            int length = editText.getText().length();
            // The length must match exactly: with maxDigits 10, nine characters clicks the invalid
            // button, which shows the length toast in the phone flow.
            if (length == activity.maxDigits) {
                validSend.performClick();
            } else {
                invalidSend.performClick();
            }
            return true;
        }
        return false;
    }
}
