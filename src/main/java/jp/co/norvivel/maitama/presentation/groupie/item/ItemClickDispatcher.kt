/*
 * Routes a click from any of many list items to that item's own handler. The integer given at
 * construction picks the branch, and the stored sender is cast to that branch's type. The id and
 * the sender's type must agree, or the cast throws ClassCastException when the view is clicked.
 * Most branches only invoke a lambda held by the sender, and a few change views or state directly.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import jp.co.norvivel.maitama.databinding.ItemCouponTextBinding
import timber.log.Timber

/**
 * 汎用コンポーネントクラス<br>
 * `FooterItem`, `BabyListHeaderItem`, `EventSelectionBottomItem` など複数のアイテムのクリックイベントを受け取る<br>
 * @property sender クラスのconstructor時にインスタンスを受け取る
 * @property republicId 処理を切り替える番号
 */
class ItemClickDispatcher(val sender: Any, val republicId: Int) :
    View.OnClickListener {

    override fun onClick(p0: View?) {
        when (republicId) {
            // Casts run at click time rather than at construction, so a mismatched id and sender
            // surface only on the first click.
            0 -> (sender as ArticleItem).onItemClick.invoke()
            // Nullable handlers are called with ?., so a missing handler makes the click do
            // nothing.
            1 -> (sender as BabyListHeaderItem).onClick?.invoke()
            2 -> (sender as CareButtonItem).run {
                callback.invoke()
            }
            3 -> (sender as CareRecordDataItem).onItemClick.invoke()
            4 -> (sender as CareRecordSharingHeadingItem).run {
                onClick?.invoke()
            }
            5 -> (sender as CareRecordSharingMenuItem).run {
                onClick?.invoke()
            }
            6 -> (sender as ChildNicknameItem).onClick.invoke()
            7 -> (sender as CommentItem).run {
                onEditClick.invoke()
            }
            8 -> (sender as CouponCodeItem).onClick.invoke()
            9 -> (sender as CouponFooterItem).onClick.invoke()
            10 -> (sender as CouponHomeItem).apply{
                // The item itself is passed at click time, so later changes to its coupon fields
                // are passed on.
                listener?.onClickCouponLink(this, p0!!)
            }
            11 -> (sender as CouponHomeReadMoreItem).onReadMoreClick.invoke()
            12 -> (sender as CouponItem).onItemClick.invoke()
            // Here the sender is a view binding rather than an item. Lifting the line limit and
            // hiding the read-more view shows the full label, and later clicks set the same values
            // again.
            13 -> (sender as ItemCouponTextBinding).run {
                labelText.maxLines = Int.MAX_VALUE
                readMoreTextView.visibility = View.GONE
            }
            14 -> (sender as EndFooterItem).onClick.invoke()
            15 -> {
                val item = sender as EventSelectionBottomItem
                // The guard makes the selection callback fire only when the item was not already
                // selected, so a second click on a selected item does nothing.
                if (!item.isSelected) {
                    item.isSelected = true
                    item.selection.invoke()
                }
            }
            16 -> (sender as EventSelectionHeaderItem).listener.invoke()
            17 -> (sender as FoodItem).listener?.invoke()
            18 -> (sender as FooterItem).onClick.invoke()
            19 -> {
                (sender as NativeCustomFormatAd).performClick("TITLETEXT")
                Timber.d("performClick")
            }
            20 -> (sender as GiftItem).run{
                // The url and position stored on the gift item are passed unchanged.
                listener.invoke(url, position)
            }
            21 -> (sender as GiftReadMoreItem).onReadMoreClick.invoke()
            22 -> (sender as HeaderItem).buttonAction?.invoke()
            23 -> {
                sender as ItemRankingEndFooterItem
                // クリック時の処理が設定されていないため常に例外となる
                throw NullPointerException()
            }
            24 -> (sender as LoadingErrorPageItem).retryAction.invoke()
            25 -> {
                sender as MainPostDataReadMoreItem
                // クリック時の処理が設定されていないため常に例外となる
                throw NullPointerException()
            }
            26 -> {
                sender as MovieItem
                // クリック時の処理が設定されていないため常に例外となる
                throw NullPointerException()
            }
            27 -> (sender as NoticeListItem).onItemClick.invoke()
            28 -> {
                val item = sender as PostDetailBottomCommentItem
                // The second argument is always the literal 1, while every other argument is read
                // from the item.
                item.onCommentClick(
                    item.postId,
                    1,
                    item.userId,
                    item.profileImageUrl,
                    item.postAt,
                    item.userName,
                    item.description
                )
            }
            else -> (sender as PostSearchItem).run {
                // Every id not matched above falls through to this branch and is cast to
                // PostSearchItem. Clearing the editable text empties the search field, and a null
                // field or null text makes the click a no-op.
                searchEditText?.editableText?.clear()
            }
        }
    }
}
