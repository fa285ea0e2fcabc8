/*
 * Handles clicks on the six filter chips of a post search item, with one listener per chip chosen
 * by index. Each tap flips the matching flag on the shared PostSearchItem and swaps that chip's
 * background between the selected and unselected drawables. It then works out again from the
 * search text and all six flags whether the search button is enabled, and logs an analytics event.
 * Because the flags live on the item, every listener built for the same item sees the others'
 * changes.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.content.Context
import android.view.View
import androidx.core.os.bundleOf
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemPostSearchBinding
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults

class PostSearchFilterClickListener(
    private val item: PostSearchItem,
    private val binding: ItemPostSearchBinding,
    private val context: Context,
    val index: Int,
) : View.OnClickListener {

    // クリックされたらフィルターを押下/押下解除状態に変更する
    override fun onClick(view: View) {
        // Indexes 0 to 4 map to titleText, subtitleText, countText, statusText and dateText. Any
        // other value, including 5, negatives or larger numbers, toggles the sixth flag and
        // authorText.
        when(index) {
            // In every branch the button is enabled when any filter is on or the search text is
            // non-empty. A null searchButton skips the update. A null searchEditText makes
            // toString() return the text "null", which counts as non-empty.
            0 -> {
                // The flag is flipped before the background and button state are set, so both read
                // the new value. For example, tapping an unselected first chip sets
                // isFirstSelected to true, gives titleText the selected drawable and enables the
                // button.
                item.isFirstSelected = !item.isFirstSelected
                if (item.isFirstSelected) {
                    binding.titleText.background = context.getDrawable(R.drawable.bg_post_search_filter_sel)
                } else {
                    binding.titleText.background = context.getDrawable(R.drawable.bg_post_search_filter)
                }

                // 有効化/無効化の更新
                item.searchButton?.isEnabled = item.searchEditText?.text.toString().isNotEmpty() || item.isFirstSelected || item.isSecondSelected || item.isThirdSelected || item.isFourthSelected || item.isFifthSelected || item.isSixthSelected

                analyticMaitamaTap()
            }
            1 -> {
                item.isSecondSelected = !item.isSecondSelected
                if (item.isSecondSelected) {
                    binding.subtitleText.background = context.getDrawable(R.drawable.bg_post_search_filter_sel)
                } else {
                    binding.subtitleText.background = context.getDrawable(R.drawable.bg_post_search_filter)
                }

                // 有効化/無効化の更新
                item.searchButton?.isEnabled = item.searchEditText?.text.toString().isNotEmpty() || item.isFirstSelected || item.isSecondSelected || item.isThirdSelected || item.isFourthSelected || item.isFifthSelected || item.isSixthSelected

                analyticMaitamaTap()
            }
            2 -> {
                item.isThirdSelected = !item.isThirdSelected
                if (item.isThirdSelected) {
                    binding.countText.background = context.getDrawable(R.drawable.bg_post_search_filter_sel)
                } else {
                    binding.countText.background = context.getDrawable(R.drawable.bg_post_search_filter)
                }

                // 有効化/無効化の更新
                item.searchButton?.isEnabled = item.searchEditText?.text.toString().isNotEmpty() || item.isFirstSelected || item.isSecondSelected || item.isThirdSelected || item.isFourthSelected || item.isFifthSelected || item.isSixthSelected

                analyticMaitamaTap()
            }
            3 -> {
                item.isFourthSelected = !item.isFourthSelected
                if (item.isFourthSelected) {
                    binding.statusText.background = context.getDrawable(R.drawable.bg_post_search_filter_sel)
                } else {
                    binding.statusText.background = context.getDrawable(R.drawable.bg_post_search_filter)
                }

                // 有効化/無効化の更新
                item.searchButton?.isEnabled = item.searchEditText?.text.toString().isNotEmpty() || item.isFirstSelected || item.isSecondSelected || item.isThirdSelected || item.isFourthSelected || item.isFifthSelected || item.isSixthSelected

                analyticMaitamaTap()
            }
            4 -> {
                item.isFifthSelected = !item.isFifthSelected
                if (item.isFifthSelected) {
                    binding.dateText.background = context.getDrawable(R.drawable.bg_post_search_filter_sel)
                } else {
                    binding.dateText.background = context.getDrawable(R.drawable.bg_post_search_filter)
                }

                // 有効化/無効化の更新
                item.searchButton?.isEnabled = item.searchEditText?.text.toString().isNotEmpty() || item.isFirstSelected || item.isSecondSelected || item.isThirdSelected || item.isFourthSelected || item.isFifthSelected || item.isSixthSelected

                analyticMaitamaTap()
            }
            else -> {
                item.isSixthSelected = !item.isSixthSelected
                if (item.isSixthSelected) {
                    binding.authorText.background = context.getDrawable(R.drawable.bg_post_search_filter_sel)
                } else {
                    binding.authorText.background = context.getDrawable(R.drawable.bg_post_search_filter)
                }

                // 有効化/無効化の更新
                item.searchButton?.isEnabled = item.searchEditText?.text.toString().isNotEmpty() || item.isFirstSelected || item.isSecondSelected || item.isThirdSelected || item.isFourthSelected || item.isFifthSelected || item.isSixthSelected

                analyticMaitamaTap()
            }
        }
    }

    /**
     * マイたまCOMMONタップ解析イベント送信
     */
    private fun analyticMaitamaTap() {
        // The same event name and parameter are sent whichever chip was tapped and whether it was
        // turned on or off.
        context.logEventWithDefaults("Tap_COMMON", bundleOf(
            "name" to "Tap_ルーム_投稿検索_絞り込み"
        ))
    }
}
