/*
 * Holds the item and a mode number; onClick acts for mode 1 only, and other modes ignore taps.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View

/**
 * PromotionPostItem のクリック。mode 1 は投稿者アイコンのタップで、投稿者のプロフィールを開く
 */
class ReadMoreClickAction(private val item: PromotionPostItem, private val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (mode == 1) {
            item.onUserIconClick(item.postData.userId)
        }
    }
}
