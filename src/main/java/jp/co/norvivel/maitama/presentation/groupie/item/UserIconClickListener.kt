package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View

/**
 * Tap on a thread row's user icon: hands the post's user id to the row's icon callback.
 */
class UserIconClickListener(private val item: ThemePostDetailItem) : View.OnClickListener {
    override fun onClick(v: View) {
        item.onUserIconClick(item.userId)
    }
}
