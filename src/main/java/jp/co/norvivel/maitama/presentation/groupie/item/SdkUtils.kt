package jp.co.norvivel.maitama.presentation.groupie.item

import android.content.Intent
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.activity.CommunityTutorialActivity

/**
 * The manners link of a post-list page's header: shows the community guide, which sets out the
 * room's manners.
 */
class SdkUtils(
    private val pagerItem: PostListViewPagerItem,
    private val preferences: Preferences,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        pagerItem.activity.startActivity(Intent(pagerItem.context, CommunityTutorialActivity::class.java))
    }
}
