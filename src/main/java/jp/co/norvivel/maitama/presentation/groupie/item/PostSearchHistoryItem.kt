package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemPostSearchHistoryBinding
import jp.co.norvivel.maitama.presentation.activity.PostSearchActivity
import jp.co.norvivel.maitama.presentation.activity.SearchActionHandler

/**
 * This is one search-history row. A tap on the row and a tap on its delete button are both passed
 * to a PostSearchHistoryClickListener.
 */
class PostSearchHistoryItem(
    activity: PostSearchActivity,
    val position: Int,
    private val searchWord: String,
    private val onPostHistoryClick: SearchActionHandler,
    private val onPostHistoryDeleteClick: SearchActionHandler
) : BindableItem<ItemPostSearchHistoryBinding>() {
    override fun getLayout(): Int = R.layout.item_post_search_history

    override fun initializeViewBinding(view: View) = ItemPostSearchHistoryBinding.bind(view)

    /**
     * The bind position parameter shadows the position property. The listener receives the item
     * itself.
     */
    override fun bind(viewBinding: ItemPostSearchHistoryBinding, position: Int) {
        viewBinding.textViewSearchHistory.text = searchWord
        // The second argument tells the two listeners apart: 0 for the row and 1 for the delete
        // button.
        viewBinding.linearLayoutSearchHistory.setOnClickListener(
            PostSearchHistoryClickListener(
                this,
                0
            )
        )
        viewBinding.frameLayoutDeleteHistory.setOnClickListener(
            PostSearchHistoryClickListener(
                this,
                1
            )
        )
    }
}
