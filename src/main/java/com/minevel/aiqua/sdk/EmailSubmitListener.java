/*
 * Click handler for the e-mail send button that stores the typed text as the qgEmail profile value
 * through the coordinator and then closes the activity.
 */
package com.minevel.aiqua.sdk;

import android.view.View;
import android.widget.EditText;

/**
 * @exclude
 * Email submit listener.
 */
class EmailSubmitListener implements View.OnClickListener {

    public final QuickReplyActivity activity;

    public final EditText et;

    public final SdkCoordinator qg;

    public EmailSubmitListener(QuickReplyActivity activity, EditText et,
                        SdkCoordinator qg) {
        this.activity = activity;
        this.et = et;
        this.qg = qg;
    }

    @Override
    public void onClick(View v) {
        // There is no check here because this button only becomes visible after EmailTextWatcher
        // accepts the text.
        String email = et.getText().toString();
        qg.setProfileValue(email, "qgEmail");
        activity.finish();
    }
}
