package jp.co.norvivel.maitama.presentation.groupie.item

import android.content.Context
import jp.co.norvivel.maitama.data.preference.Preferences

/**
 * A retry tap as a plain action. The post list page makes it with mode 1 for its error row: the
 * page loads again from its first page (init with no post id to jump to), keeping its room name.
 */
class ActionCallback(
    context: Context,
    private val item: PostListViewPagerItem,
    preferences: Preferences,
    mode: Int
) : () -> Unit {
    override fun invoke() {
        item.init("", item.roomName)
    }
}
