/*
 * Shows a nested list of post search history entries inside a Groupie row. Each bind creates a new
 * adapter, reads the history synchronously from the activity's Room repository and turns the first
 * ten entries into PostSearchHistoryItem rows, passing both handlers on to each row. The title
 * stays hidden when the history is empty.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemPostSearchHisotryListBinding
import jp.co.norvivel.maitama.presentation.activity.PostSearchActivity
import jp.co.norvivel.maitama.presentation.activity.SearchActionHandler
import kotlinx.coroutines.runBlocking

class PostSearchHistoryListItem(
    val activity: PostSearchActivity,
    private val onSearchClick: SearchActionHandler,
    private val onDeleteClick: SearchActionHandler
) :
    BindableItem<ItemPostSearchHisotryListBinding>() {

    /**
     * Replaced on every bind, so no rows carry over from a previous binding.
     */
    lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>

    override fun getLayout(): Int = R.layout.item_post_search_hisotry_list

    override fun bind(viewBinding: ItemPostSearchHisotryListBinding, position: Int) {
        groupAdapter = GroupAdapter<GroupieViewHolder>()
        viewBinding.historyList.adapter = groupAdapter

        // runBlocking makes the repository read finish before bind returns, blocking the calling
        // thread until then.
        runBlocking {
            val postSearchHistoryList = activity.roomPostSearchHistoryRepository.getContents()
            viewBinding.historyTitleText.visibility = View.GONE

            if (postSearchHistoryList.isNotEmpty()) {
                val list = mutableListOf<PostSearchHistoryItem>()
                var index = 0
                postSearchHistoryList.forEach {
                    // 最大10件まで表示
                    if (index >= 10) {
                        // This skips only the current element and iteration goes on, so 15 entries
                        // still yield 10 rows.
                        return@forEach
                    }
                    // 履歴があるときだけ表示
                    viewBinding.historyTitleText.visibility = View.VISIBLE
                    list.add(PostSearchHistoryItem(activity, it.id, it.search_word, onSearchClick, onDeleteClick))
                    index++
                }
                // A section with no header holds the rows and replaces the adapter's contents.
                val section = Section(null, list)
                groupAdapter.update(listOf(section), true)
            }
        }
    }

    override fun initializeViewBinding(view: View): ItemPostSearchHisotryListBinding {
        return ItemPostSearchHisotryListBinding.bind(view)
    }
}
