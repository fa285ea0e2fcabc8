package jp.co.norvivel.maitama.presentation.groupie.item;

import com.xwray.groupie.viewbinding.BindableItem;

import jp.co.norvivel.maitama.presentation.util.FirebaseAnalyticsUtilKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Shared Function0 for three item types. The action id decides which type the item is cast to, so
 * a mismatched id and item throws ClassCastException.
 */
public final class PostItemAction implements Function0 {
    public final int actionId;
    public final BindableItem item;

    public PostItemAction(BindableItem bindableItem, int actionId) {
        this.actionId = actionId;
        this.item = bindableItem;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                PostDetailItem postDetailItem = (PostDetailItem) this.item;
                // The flag sent with the heart toggle is always FALSE from this path.
                postDetailItem.onHeartToggle.invoke(postDetailItem.postId, postDetailItem.id, Boolean.FALSE, postDetailItem);
                return Unit.INSTANCE;
            case 1:
                PostListViewPagerItem postListViewPagerItem = (PostListViewPagerItem) this.item;
                // The analytics event is logged before the post form opens, so it is recorded even
                // if opening the form fails.
                FirebaseAnalyticsUtilKt.logEventWithDefaults(postListViewPagerItem.context, "Tap_ルーム_投稿一覧_投稿する", null);
                postListViewPagerItem.activity.openPostForm(true);
                return Unit.INSTANCE;
            default:
                ThemePostListItem themePostListItem = (ThemePostListItem) this.item;
                themePostListItem.listener.invoke(themePostListItem.postData.getUserId(), themePostListItem.postData.getId(), themePostListItem);
                return Unit.INSTANCE;
        }
    }
}
