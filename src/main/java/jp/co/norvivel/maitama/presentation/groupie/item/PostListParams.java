package jp.co.norvivel.maitama.presentation.groupie.item;

import jp.co.norvivel.maitama.data.preference.Preferences;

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
}
