/*
 * Click listener for the post-delete confirmation on the post-detail screen. It keeps the room
 * name, theme, hierarchy and post ID from construction. On a click it logs these as a common tap
 * event, then hands the deletion to a PostDetailDialogClickListener built with the same activity,
 * post ID and hierarchy.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.core.os.BundleKt;

import jp.co.norvivel.maitama.data.preference.Preferences;
import jp.co.norvivel.maitama.presentation.util.FirebaseAnalyticsUtilKt;

import kotlin.Pair;


/*
 * 投稿詳細
 * 投稿削除ダイアログ
 */
public final class PostDeleteDialogListener implements DialogInterface.OnClickListener {


    public PostDeleteDialogListener (PostDetailActivity activity, String roomName,
                                     String roomTheme,
                                     String hierarchy, int postId, Preferences preferences) {
        this.activity = activity;
        this.roomName = roomName;
        this.roomTheme = roomTheme;
        this.hierarchy = hierarchy;
        this.postId = postId;
        this.preferences = preferences;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bitmap cachedBitmap = PostDetailActivity.Companion.getTakeoverImage();
        // The bundle carries five string entries: the event name, room, room_theme, hierarchy and
        // post_id. The post ID is converted with String.valueOf, so post 42 is logged as "42".
        Pair[] pairs = new Pair[5];
        pairs[0] = new Pair<>("name", "Tap_ルーム_投稿削除");
        pairs[1] = new Pair<>("room", roomName);
        pairs[2] = new Pair<>("room_theme", roomTheme);
        pairs[3] = new Pair<>("hierarchy", hierarchy);
        pairs[4] = new Pair<>("post_id", String.valueOf(postId));
        Bundle bundle = BundleKt.bundleOf(pairs);
        // Logging happens before the delete call starts, so the tap is recorded whatever the
        // deletion's outcome.
        FirebaseAnalyticsUtilKt.logEventWithDefaults(activity, "Tap_COMMON", bundle);

        // The deletion runs in PostDetailDialogClickListener with the same post ID.
        new PostDetailDialogClickListener(activity, postId, hierarchy).delete();
    }


    public final PostDetailActivity activity;
    public final String roomName;
    public final String roomTheme;
    public final String hierarchy;
    public final int postId;
    public final Preferences preferences;
}
