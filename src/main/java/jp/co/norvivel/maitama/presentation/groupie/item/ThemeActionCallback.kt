package jp.co.norvivel.maitama.presentation.groupie.item

import jp.co.norvivel.maitama.presentation.activity.CommunitySettingsActivity

/**
 * The room tap of a post-list page's header: opens the community settings, where the room and its
 * themes are chosen.
 */
class ThemeActionCallback(
    private val pagerItem: PostListViewPagerItem,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        pagerItem.activity.startActivity(CommunitySettingsActivity.createIntent(pagerItem.context, false))
    }
}
