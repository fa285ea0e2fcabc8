/*
 * Click handler for the phone send button that parses the field as a long, stores it as the
 * qgPhoneNumber profile value and then closes the activity.
 */
package com.minevel.aiqua.sdk;

import android.view.View;
import android.widget.EditText;

/**
 * @exclude
 * Phone submit listener.
 */
class PhoneSubmitListener implements View.OnClickListener {

    public final QuickReplyActivity activity;

    public final EditText et;

    public final SdkCoordinator qg;

    public PhoneSubmitListener(QuickReplyActivity activity, EditText et,
                        SdkCoordinator qg) {
        this.activity = activity;
        this.et = et;
        this.qg = qg;
    }

    @Override
    public void onClick(View v) {
        // Leading zeros are lost in parsing; for example, 0123 is stored as 123.
        Long num = Long.parseLong(et.getText().toString());
        qg.setProfileValue(num, "qgPhoneNumber");
        activity.finish();
    }
}
