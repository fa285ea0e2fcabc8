/*
 * Screen with a transparent window background that asks the user for an e-mail address or a phone
 * number. Intent extras pick the mode, and an optional qgPayload bundle supplies the title,
 * message, hint and digit count. onCreate attaches the matching watcher and click listeners to one
 * text field and two send buttons. The submit listeners store the value and finish the activity.
 */
package com.minevel.aiqua.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

public class QuickReplyActivity extends Activity {

    public static final int INIT_STATE;

    /**
     * Required phone length. It defaults to 10 and may be replaced from the payload bundle, and
     * the listeners read this field when each event happens.
     */
    public int maxDigits = 10;
    public String inputMode;
    public String hint;

    static {
        INIT_STATE = 0;
    }

    /**
     * Looks resources up by name at runtime in the app's package; the result is 0 when no resource
     * matches.
     */
    public final int getResourceId(String name, String type) {
        return getResources().getIdentifier(name, type, getPackageName());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cancel user-input notification
        NotificationJobIntentService.cancelNotification(this, 281739);

        setContentView(getResourceId("activity_quick_reply", "layout"));

        // Set up the send buttons
        ImageButton invalidSend = (ImageButton) findViewById(getResourceId("send_btn_white", "id"));
        ImageButton validSend = (ImageButton) findViewById(getResourceId("send_btn_black", "id"));
        // The valid button starts hidden, so only the invalid one shows until a watcher accepts
        // the input.
        validSend.setVisibility(View.INVISIBLE);

        final EditText et = (EditText) findViewById(getResourceId(
                "edit_text", "id"));

        Intent intent = getIntent();

        // shareEmail wins if both flags are set. With neither flag, the mode is unknown, the hint
        // stays null and no listeners are attached.
        if (intent.getBooleanExtra("shareEmail", false)) {
            inputMode = "shareEmail";
            hint = "Enter your e-mail address";

        } else if (intent.getBooleanExtra("sharePhoneNumber", false)) {
            inputMode = "sharePhoneNumber";
            // Uses maxDigits as it stands at this point, before any qgNumDigits from the bundle is
            // applied.
            hint = "Enter your " + maxDigits + " digit phone number";
        } else {
            inputMode = "unknown";
        }

        Bundle bundle = intent.getBundleExtra("qgPayload");
        if (bundle != null) {
            // Fill in content
            TextView title = (TextView) findViewById(getResourceId("title", "id"));
            TextView message = (TextView) findViewById(getResourceId("message", "id"));
            title.setText(bundle.getString("title"));
            message.setText(bundle.getString("message"));
            // Bundle values replace the defaults only when their keys are present.
            hint = bundle.getString("qgHint", hint);
            maxDigits = bundle.getInt("qgNumDigits", maxDigits);
        }
        et.setHint(hint);

        if ("shareEmail".equals(inputMode)) {
            // Plain text input
            et.setInputType(InputType.TYPE_CLASS_TEXT);
            et.addTextChangedListener(new EmailTextWatcher(this, et, invalidSend, validSend));
            SdkCoordinator qg = SdkCoordinator.getInstance(this);
            // Set listener for proceed click
            validSend.setOnClickListener(new EmailSubmitListener(this, et, qg));
            invalidSend.setOnClickListener(new EmailInvalidListener(this));
        } else if ("sharePhoneNumber".equals(inputMode)) {
            // The filter is built after the bundle has been read, so typing stops at the final
            // maxDigits characters.
            et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                    maxDigits)});

            // Keep the keyboard visible on focus
            et.setOnFocusChangeListener(new FocusListener(this));
            et.addTextChangedListener(new PhoneTextWatcher(this, invalidSend, validSend));
            et.setOnEditorActionListener(new EditorActionListener(this, et, validSend, invalidSend));
            // Set listener for proceed click
            SdkCoordinator qg = SdkCoordinator.getInstance(this);
            validSend.setOnClickListener(new PhoneSubmitListener(this, et, qg));
            invalidSend.setOnClickListener(new PhoneLengthListener(this));
        }

        // Remove window background
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
