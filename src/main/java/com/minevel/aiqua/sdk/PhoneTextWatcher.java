/*
 * Watches the phone field and shows the valid send button only while the text length equals the
 * activity's maxDigits, and shows the invalid one otherwise.
 */
package com.minevel.aiqua.sdk;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;

/**
 * @exclude
 * Applies a filter to change UI on text change.
 * For phone view.
 */
class PhoneTextWatcher implements TextWatcher {

    public final QuickReplyActivity activity;

    public final ImageButton invalidSend;

    public final ImageButton validSend;

    public PhoneTextWatcher(QuickReplyActivity activity, ImageButton invalidSend,
                     ImageButton validSend) {
        this.activity = activity;
        this.invalidSend = invalidSend;
        this.validSend = validSend;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Display correct button
        int length = s.length();
        // Only the length is checked, not the content. Because the length filter caps input at
        // maxDigits, with 10 the valid button appears exactly at the tenth character.
        if (length == activity.maxDigits) {
            invalidSend.setVisibility(View.INVISIBLE);
            validSend.setVisibility(View.VISIBLE);
        } else {
            invalidSend.setVisibility(View.VISIBLE);
            validSend.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {

    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }
}
