/*
 * Click handler for views on the post search results screen. Id 0 returns to MainActivity, and id
 * 1 logs a search box tap and finishes the results screen. Ids 2, 3, 4 and any other value store a
 * fixed result title and reload the results.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.content.Intent;
import android.view.View;

import androidx.core.os.BundleKt;

import jp.co.norvivel.maitama.presentation.util.FirebaseAnalyticsUtilKt;

import kotlin.Pair;

public final class PostSearchResultClickListener implements View.OnClickListener {
    public final PostSearchResultActivity activity;
    public final int id;

    public PostSearchResultClickListener(PostSearchResultActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        PostSearchResultActivity postSearchResultActivity = this.activity;
        switch (this.id) {
            case 0:
                // CLEAR_TOP together with SINGLE_TOP brings an existing MainActivity in the task
                // to the front, removing the activities above it, and delivers the intent to it
                // instead of creating a new instance.
                intent = new Intent(postSearchResultActivity, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                postSearchResultActivity.startActivity(intent);
                return;
            case 1:
                // The event is logged before finish, while the activity is still running.
                FirebaseAnalyticsUtilKt.logEventWithDefaults(postSearchResultActivity, "Tap_COMMON", BundleKt.bundleOf(new Pair("name", "Tap_ルーム_投稿検索結果_検索窓")));
                postSearchResultActivity.finish();
                return;
            case 2:
                // Ids 2, 3, 4 and the default all run this same pair of steps: the fixed title is
                // stored first, and then reloadResults is called.
                postSearchResultActivity.resultTitle = "投稿検索結果一覧取得失敗後";
                postSearchResultActivity.reloadResults();
                return;
            case 3:
                postSearchResultActivity.resultTitle = "投稿検索結果一覧取得失敗後";
                postSearchResultActivity.reloadResults();
                return;
            case 4:
                postSearchResultActivity.resultTitle = "投稿検索結果一覧取得失敗後";
                postSearchResultActivity.reloadResults();
                return;
            default:
                postSearchResultActivity.resultTitle = "投稿検索結果一覧取得失敗後";
                postSearchResultActivity.reloadResults();
                return;
        }
    }
}
