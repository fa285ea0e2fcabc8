/*
 * Click handler for the send button that is shown while the number has the wrong length; it shows
 * a toast naming the activity's current maxDigits.
 */
package com.minevel.aiqua.sdk;

import android.view.View;
import android.widget.Toast;

/**
 * @exclude
 * Displays the required number length.
 */
class PhoneLengthListener implements View.OnClickListener {

    public final QuickReplyActivity activity;

    public PhoneLengthListener(QuickReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast toast = Toast.makeText(activity, "Number must be " + activity.maxDigits + " digits long", Toast.LENGTH_LONG);
        toast.show();
    }
}
