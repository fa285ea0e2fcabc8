/*
 * Deferred actions for a post in the room post-list pager. actionType 0 and 2 open the post's
 * detail screen from the pager's MainActivity. Any other value logs a fixed analytics tap event
 * and opens the poster's user page. The pager item supplies the activity, context and room type,
 * and the post supplies its ids.
 */
package jp.co.norvivel.maitama.presentation.groupie.item;

import jp.co.norvivel.maitama.data.rest.response.GetPostListThemeResponse;
import jp.co.norvivel.maitama.presentation.activity.MainActivity;
import jp.co.norvivel.maitama.presentation.activity.PostDetailActivity;
import jp.co.norvivel.maitama.presentation.util.FirebaseAnalyticsUtilKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PostListItemAction implements Function0<Unit> {
    /**
     * 0 and 2 run identical detail-screen steps; 1 and every other value run identical user-page
     * steps.
     */
    public final int actionType;

    public final PostListViewPagerItem pagerItem;

    public final GetPostListThemeResponse.Item post;

    public PostListItemAction(PostListViewPagerItem pagerItem, GetPostListThemeResponse.Item post, int actionType) {
        this.actionType = actionType;
        this.pagerItem = pagerItem;
        this.post = post;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.actionType) {
            case 0:
                {
                    // The activity is taken from the pager item and serves as both the context for
                    // the intent and the one that starts it.
                    MainActivity mainActivity = this.pagerItem.activity;
                    GetPostListThemeResponse.Item post = this.post;
                    // The post's own id fills both post ids, with the question id and the page's theme.
                    mainActivity.startActivity(PostDetailActivity.Companion.createIntent(mainActivity, 0, "", "",
                            post.getId(), post.getId(), this.pagerItem.getRoomType(), post.getQuestionId(), false));
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    PostListViewPagerItem pagerItem = this.pagerItem;
                    // Logged against the pager item's context, before the user page opens.
                    FirebaseAnalyticsUtilKt.logEvent(pagerItem.context,
                            "Tap_\u30eb\u30fc\u30e0_\u6295\u7a3f\u4e00\u89a7_\u30e6\u30fc\u30b6\u30a2\u30a4\u30b3\u30f3",
                            null, false);
                    String userId = this.post.getUserId();
                    // The user id is read from the post when the action runs.
                    pagerItem.activity.openUserPage(userId);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    MainActivity mainActivity = this.pagerItem.activity;
                    GetPostListThemeResponse.Item post = this.post;
                    // Same intent as case 0: the post id is given twice, with the pager's room
                    // type and the post's question id.
                    mainActivity.startActivity(PostDetailActivity.Companion.createIntent(mainActivity, 0, "", "",
                            post.getId(), post.getId(), this.pagerItem.getRoomType(), post.getQuestionId(), false));
                    return Unit.INSTANCE;
                }
            default:
                {
                    PostListViewPagerItem pagerItem = this.pagerItem;
                    FirebaseAnalyticsUtilKt.logEvent(pagerItem.context,
                            "Tap_\u30eb\u30fc\u30e0_\u6295\u7a3f\u4e00\u89a7_\u30e6\u30fc\u30b6\u30a2\u30a4\u30b3\u30f3",
                            null, false);
                    String userId = this.post.getUserId();
                    pagerItem.activity.openUserPage(userId);
                    return Unit.INSTANCE;
                }
        }
    }
}
