/*
 * Tap action for one item of the post search list response. Ids 0 and 2 log a tap event and open
 * the item's post detail, while id 1 and any other id open the profile of the item's user. The
 * activity and item are captured at construction and read only when invoke runs.
 */
package jp.co.norvivel.maitama.presentation.activity;

import androidx.core.os.BundleKt;

import jp.co.norvivel.maitama.data.rest.response.GetPostSearchListResponse;
import jp.co.norvivel.maitama.presentation.util.FirebaseAnalyticsUtilKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PostSearchListItemAction implements Function0 {
    public final int id;
    public final PostSearchResultActivity activity;
    public final GetPostSearchListResponse.Item item;

    public PostSearchListItemAction(PostSearchResultActivity activity, GetPostSearchListResponse.Item item, int id) {
        this.id = id;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                PostSearchResultActivity postSearchResultActivity = this.activity;
                GetPostSearchListResponse.Item item = this.item;
                // The event is logged before navigation, under the shared Tap_COMMON event with a
                // fixed name value in its bundle.
                FirebaseAnalyticsUtilKt.logEventWithDefaults(postSearchResultActivity, "Tap_COMMON", BundleKt.bundleOf(new Pair("name", "Tap_ルーム_投稿検索結果_投稿詳細")));
                // The item id is passed as both of the first two arguments, with an empty string
                // as the third.
                postSearchResultActivity.openPostDetail(item.getId(), item.getId(), "");
                return Unit.INSTANCE;
            case 1:
                PostSearchResultActivity postSearchResultActivity2 = this.activity;
                GetPostSearchListResponse.Item item2 = this.item;
                // Profile taps log no event; only the item's user id is used.
                postSearchResultActivity2.openProfile(item2.getUserId());
                return Unit.INSTANCE;
            // Case 2 repeats case 0 step for step, so both ids open the post detail.
            case 2:
                PostSearchResultActivity postSearchResultActivity3 = this.activity;
                GetPostSearchListResponse.Item item3 = this.item;
                FirebaseAnalyticsUtilKt.logEventWithDefaults(postSearchResultActivity3, "Tap_COMMON", BundleKt.bundleOf(new Pair("name", "Tap_ルーム_投稿検索結果_投稿詳細")));
                postSearchResultActivity3.openPostDetail(item3.getId(), item3.getId(), "");
                return Unit.INSTANCE;
            // The default repeats case 1, so any id outside 0 to 2, negative ones included, opens
            // a profile.
            default:
                PostSearchResultActivity postSearchResultActivity4 = this.activity;
                GetPostSearchListResponse.Item item4 = this.item;
                postSearchResultActivity4.openProfile(item4.getUserId());
                return Unit.INSTANCE;
        }
    }
}
