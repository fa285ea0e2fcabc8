package jp.co.norvivel.maitama.presentation.groupie.item;

import jp.co.norvivel.maitama.data.preference.Preferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function5;

/**
 * Holds the pager item and preferences given at construction. Both fields are final.
 */
public final class PostListParams implements Function5 {
    public final PostListViewPagerItem pagerItem;
    public final Preferences preferences;

    public PostListParams(PostListViewPagerItem p0, Preferences p1) {
        pagerItem = p0;
        preferences = p1;
    }

    /**
     * Ignores all five arguments and returns Unit; nothing in the post list invokes it.
     */
    @Override
    public Object invoke(Object o, Object o2, Object o3, Object o4, Object o5) {
        return Unit.INSTANCE;
    }
}
