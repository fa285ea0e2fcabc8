/*
 * Click handler for the send button that is shown while the e-mail text fails validation; it only
 * shows a long toast and leaves the activity open.
 */
package com.minevel.aiqua.sdk;

import android.view.View;
import android.widget.Toast;

/**
 * @exclude
 * Shows an error for an invalid e-mail address.
 */
class EmailInvalidListener implements View.OnClickListener {

    public final QuickReplyActivity activity;

    public EmailInvalidListener(QuickReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast toast = Toast.makeText(activity, "E-Mail format is incorrect.", Toast.LENGTH_LONG);
        toast.show();
    }
}
