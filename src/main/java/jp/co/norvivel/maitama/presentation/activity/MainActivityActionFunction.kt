/*
 * A single callback that receives a tapped CouponHomeItem and its View; a lambda can implement it.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.view.View
import jp.co.norvivel.maitama.presentation.groupie.item.CouponHomeItem

/**
 * ホームのクーポン (CouponHomeItem) のタップを受ける。
 */
fun interface MainActivityActionFunction {
    fun onClickCouponLink(item: CouponHomeItem, view: View)
}
