/*
 * Tap action for one item of the theme post search response, with the same branch layout as the
 * list item action. Ids 0 and 2 log a tap and open the post detail, while id 1 and any other id
 * open the user's profile.
 */
package jp.co.norvivel.maitama.presentation.activity;

import androidx.core.os.BundleKt;

import jp.co.norvivel.maitama.data.rest.response.GetThemePostSearchListResponse;
import jp.co.norvivel.maitama.presentation.util.FirebaseAnalyticsUtilKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PostSearchResultItemAction implements Function0 {
    public final int id;
    public final PostSearchResultActivity activity;
    public final GetThemePostSearchListResponse.Item item;

    public PostSearchResultItemAction(PostSearchResultActivity activity, GetThemePostSearchListResponse.Item item, int id) {
        this.id = id;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        // Activity and item are read once before the switch, so every branch works on the values
        // captured at construction.
        PostSearchResultActivity postSearchResultActivity = this.activity;
        GetThemePostSearchListResponse.Item item = this.item;
        int i;
        switch (this.id) {
            case 0:
                i = PostSearchResultActivity.DEFAULT_VALUE;
                // The tap goes to the shared Tap_COMMON event with a fixed name pair, and it is
                // logged before the screen opens.
                FirebaseAnalyticsUtilKt.logEventWithDefaults(postSearchResultActivity, "Tap_COMMON", BundleKt.bundleOf(new Pair("name", "Tap_ルーム_投稿検索結果_投稿詳細")));
                // The item id fills both leading arguments, and the third is an empty string.
                postSearchResultActivity.openPostDetail(item.getId(), item.getId(), "");
                return Unit.INSTANCE;
            case 1:
                i = PostSearchResultActivity.DEFAULT_VALUE;
                // Opening a profile logs no analytics event.
                postSearchResultActivity.openProfile(item.getUserId());
                return Unit.INSTANCE;
            // Case 2 repeats case 0 exactly.
            case 2:
                i = PostSearchResultActivity.DEFAULT_VALUE;
                FirebaseAnalyticsUtilKt.logEventWithDefaults(postSearchResultActivity, "Tap_COMMON", BundleKt.bundleOf(new Pair("name", "Tap_ルーム_投稿検索結果_投稿詳細")));
                postSearchResultActivity.openPostDetail(item.getId(), item.getId(), "");
                return Unit.INSTANCE;
            // The default repeats case 1, so every id above 2, or below 0, opens the profile.
            default:
                i = PostSearchResultActivity.DEFAULT_VALUE;
                postSearchResultActivity.openProfile(item.getUserId());
                return Unit.INSTANCE;
        }
    }
}
