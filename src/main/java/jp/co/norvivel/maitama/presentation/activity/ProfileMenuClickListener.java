/*
 * Handles item clicks in the profile menu dialogs built by ProfileMenuAction, branching first on
 * id and then on the clicked position. With id 0 (another user's profile), position 0 notifies the
 * room listeners and toggles the mute, and position 1 logs a report tap and opens the user report.
 * With any other id (own profile), position 0 opens the muted user list and position 1 also opens
 * the report. Positions other than 0 and 1 do nothing.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.core.os.BundleKt;

import java.util.ArrayList;

import jp.co.norvivel.maitama.domain.update.RoomManager;
import jp.co.norvivel.maitama.presentation.util.FirebaseAnalyticsUtilKt;

import kotlin.Pair;

public final class ProfileMenuClickListener implements DialogInterface.OnClickListener {
    public final int id;
    public final ProfileActivity activity;

    public ProfileMenuClickListener(ProfileActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ProfileActivity profileActivity = this.activity;
        String[] menuOptions;
        switch (this.id) {
            case 0:
                menuOptions = ProfileActivity.Companion.getMuteListMenuItems();
                // Position 0 is the first entry of whichever mute or unmute list was shown.
                if (i == 0) {
                    // Every room listener is notified before the mute is toggled.
                    for (RoomManager.RoomUpdaterListener listener : (ArrayList<RoomManager.RoomUpdaterListener>) profileActivity.getRoomManager().getListeners()) {
                        listener.onRoomDeleted();
                    }
                    profileActivity.toggleMute();
                    return;
                } else if (i != 1) {
                    return;
                } else {
                    FirebaseAnalyticsUtilKt.logEventWithDefaults(profileActivity, "Tap_ルーム_他者プロフィール_このユーザを報告する", null);
                    profileActivity.openUserReport();
                    return;
                }
            default:
                menuOptions = ProfileActivity.Companion.getMuteListMenuItems();
                if (i == 0) {
                    // Here the screen is started before the event is logged, the reverse of the
                    // order in the report branches.
                    profileActivity.startActivity(new Intent(profileActivity, MuteUserListActivity.class));
                    FirebaseAnalyticsUtilKt.logEventWithDefaults(profileActivity, "Tap_COMMON", BundleKt.bundleOf(new Pair("name", "Tap_ルーム_自己プロフィール_非表示中のユーザ一覧を表示")));
                    return;
                } else if (i != 1) {
                    return;
                } else {
                    // Position 1 opens the user report in both branches, with the same event name
                    // logged first.
                    FirebaseAnalyticsUtilKt.logEventWithDefaults(profileActivity, "Tap_ルーム_他者プロフィール_このユーザを報告する", null);
                    profileActivity.openUserReport();
                    return;
                }
        }
    }
}
