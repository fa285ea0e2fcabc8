/*
 * Click handler for a post-list row whose behaviour depends on the mode fixed at construction.
 * Modes 0 and 2 open the post's detail screen on the pager item's activity. Mode 1 and every other
 * value log an analytics tap event and then open the poster's user page.
 */
package jp.co.norvivel.maitama.presentation.groupie.item;

import jp.co.norvivel.maitama.data.rest.response.GetPostListResponse;
import jp.co.norvivel.maitama.presentation.activity.MainActivity;
import jp.co.norvivel.maitama.presentation.util.FirebaseAnalyticsUtilKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PostListClickAction implements Function0<Unit> {
    public final int mode;
    public final PostListViewPagerItem pagerItem;
    public final GetPostListResponse.Item responseItem;

    public PostListClickAction(PostListViewPagerItem pagerItem, GetPostListResponse.Item responseItem, int mode) {
        this.mode = mode;
        this.pagerItem = pagerItem;
        this.responseItem = responseItem;
    }

    @Override
    public final Unit invoke() {
        switch (mode) {
            case 0:
                {
                    MainActivity activity = pagerItem.activity;
                    // The post id is passed as both the first and the second argument, with the
                    // question id third.
                    activity.showPostDetail(responseItem.getId(), responseItem.getId(), responseItem.getQuestionId());
                    return Unit.INSTANCE;
                }
            case 1:
                // The event is logged with no extra parameters, before navigation.
                FirebaseAnalyticsUtilKt.logEventWithDefaults(pagerItem.context, "Tap_ルーム_投稿一覧_ユーザアイコン", null);
                pagerItem.activity.openUserPage(responseItem.getUserId());
                return Unit.INSTANCE;
            case 2:
                {
                    MainActivity activity = pagerItem.activity;
                    activity.showPostDetail(responseItem.getId(), responseItem.getId(), responseItem.getQuestionId());
                    return Unit.INSTANCE;
                }
            // Any mode other than 0, 1 or 2 behaves exactly like mode 1.
            default:
                FirebaseAnalyticsUtilKt.logEventWithDefaults(pagerItem.context, "Tap_ルーム_投稿一覧_ユーザアイコン", null);
                pagerItem.activity.openUserPage(responseItem.getUserId());
                return Unit.INSTANCE;
        }
    }
}
