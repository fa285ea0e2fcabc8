/*
 * Menu actions for ProfileActivity, run through Function0 invoke. Id 0 opens ProfileEditActivity.
 * Id 1 shows an item dialog whose entries and click handler depend on whether the profile is the
 * user's own and whether hiding was requested. Any other id logs a tap and opens community
 * settings. The dialogs hand item clicks to ProfileMenuClickListener, using its id 1 for the
 * own-profile list and its id 0 for the other-user lists.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.os.BundleKt;

import jp.co.norvivel.maitama.presentation.util.FirebaseAnalyticsUtilKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProfileMenuAction implements Function0 {
    public final ProfileActivity activity;
    public final int id;

    public ProfileMenuAction(ProfileActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ProfileActivity profileActivity;
        String[] menuOptions;
        switch (this.id) {
            case 0:
                profileActivity = this.activity;
                menuOptions = ProfileActivity.Companion.getMuteListMenuItems();
                int editState = ProfileEditActivity.DEFAULT_STATE;
                // The edit screen starts from a plain intent with no extras.
                profileActivity.startActivity(new Intent(profileActivity, ProfileEditActivity.class));
                return Unit.INSTANCE;
            case 1:
                Dialog dialog;
                String[] items;
                ProfileActivity profileActivity2 = this.activity;
                // Own profile: the dialog lists the mute list items, and its clicks go to the
                // listener with id 1.
                if (profileActivity2.isSelfProfile()) {
                    // With setCancelable(false) the dialog closes only through an item or the
                    // negative button, whose label comes from a string resource and which has no
                    // listener.
                    dialog = new AlertDialog.Builder(profileActivity2).setItems(ProfileActivity.Companion.getMuteListMenuItems(), new ProfileMenuClickListener(profileActivity2, 1)).setNegativeButton(profileActivity2.getString(2131755082), null).setCancelable(false).create();
                    Window window = dialog.getWindow();
                    // getWindow can return null; in that case the gravity change is skipped, but
                    // the dialog is still shown.
                    WindowManager.LayoutParams attributes = window != null ? window.getAttributes() : null;
                    if (attributes != null) {
                        // The gravity is set on the window attributes before show is called.
                        attributes.gravity = 80;
                    }
                    dialog.show();
                } else {
                    // For another user, isHideRequested picks the unmute items and otherwise the
                    // mute items. Both lists go to the listener with id 0, so positions 0 and 1
                    // must mean toggle and report in either list.
                    if (profileActivity2.isHideRequested()) {
                        items = ProfileActivity.Companion.getUnmuteMenuItems();
                    } else {
                        items = ProfileActivity.Companion.getMuteMenuItems();
                    }
                    dialog = new AlertDialog.Builder(profileActivity2).setItems(items, new ProfileMenuClickListener(profileActivity2, 0)).setNegativeButton(profileActivity2.getString(2131755082), null).setCancelable(false).create();
                    Window window2 = dialog.getWindow();
                    WindowManager.LayoutParams attributes2 = window2 != null ? window2.getAttributes() : null;
                    if (attributes2 != null) {
                        attributes2.gravity = 80;
                    }
                    dialog.show();
                }
                return Unit.INSTANCE;
            default:
                profileActivity = this.activity;
                menuOptions = ProfileActivity.Companion.getMuteListMenuItems();
                // The default branch logs the Tap_COMMON event with a fixed name before opening
                // settings.
                FirebaseAnalyticsUtilKt.logEventWithDefaults(profileActivity, "Tap_COMMON", BundleKt.bundleOf(new Pair("name", "Tap_ルーム_自己プロフィール_ルームの表示設定")));
                int settingsValue = CommunitySettingsActivity.initialValue;
                // createIntent receives true as its flag argument.
                profileActivity.startActivity(CommunitySettingsActivity.Companion.createIntent(profileActivity, true));
                return Unit.INSTANCE;
        }
    }
}
