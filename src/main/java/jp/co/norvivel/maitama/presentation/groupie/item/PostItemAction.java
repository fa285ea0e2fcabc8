package jp.co.norvivel.maitama.presentation.groupie.item;

import com.xwray.groupie.viewbinding.BindableItem;

import jp.co.norvivel.maitama.presentation.util.FirebaseAnalyticsUtilKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Shared Function0 for two item types: 1 is the room tab's post button over the shown page, any other id a theme
 * row's heart. The action id decides which type the item is cast to, so a mismatched id and item throws
 * ClassCastException.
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
            case 1:
                PostListViewPagerItem postListViewPagerItem = (PostListViewPagerItem) this.item;
                // The analytics event is logged before the post form opens, so it is recorded even
                // if opening the form fails.
                FirebaseAnalyticsUtilKt.logEventWithDefaults(postListViewPagerItem.context, "Tap_ルーム_投稿一覧_投稿する", null);
                postListViewPagerItem.activity.openPostForm(true);
                return Unit.INSTANCE;
            default:
                ThemePostListItem themePostListItem = (ThemePostListItem) this.item;
                themePostListItem.getListener().onHeartClick(themePostListItem);
                return Unit.INSTANCE;
        }
    }
}
