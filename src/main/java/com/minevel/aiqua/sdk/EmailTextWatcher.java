/*
 * Re-checks the whole e-mail field after every edit and toggles which of two send buttons is
 * visible. Only a well-formed address exposes the submit button, while anything else leaves the
 * button that shows the error.
 */
package com.minevel.aiqua.sdk;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import java.util.regex.Pattern;

/**
 * @exclude
 * Applies a filter to change UI on text change.
 * For email view.
 */
class EmailTextWatcher implements TextWatcher {

    public final QuickReplyActivity activity;

    public final EditText et;

    public final ImageButton invalidSend;

    public final ImageButton validSend;

    public EmailTextWatcher(QuickReplyActivity activity, EditText et,
                          ImageButton invalidSend, ImageButton validSend) {
        this.activity = activity;
        this.et = et;
        this.invalidSend = invalidSend;
        this.validSend = validSend;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Display correct button
        String text = et.getText().toString();
        boolean valid = text != null && !"".equals(text)
                ? Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*").matcher(text).matches() : false;
        // INVISIBLE keeps each button's layout space, so swapping the two buttons does not shift
        // the rest of the layout.
        if (valid) {
            invalidSend.setVisibility(View.INVISIBLE);
            validSend.setVisibility(View.VISIBLE);
        } else {
            invalidSend.setVisibility(View.VISIBLE);
            validSend.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence c, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence c, int start, int before,
                              int count) {

    }
}
