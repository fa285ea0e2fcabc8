/*
 * Lists one previously read article by its title and removes it on request. bind records the
 * adapter position and gives the whole row and the close button each its own listener built with
 * this item. onPositiveButtonClick deletes the article through the activity's repository and then
 * rebuilds the list.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View

import com.xwray.groupie.viewbinding.BindableItem

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemReadBinding
import jp.co.norvivel.maitama.presentation.activity.ReadArticleListActivity

import kotlinx.coroutines.runBlocking

class ReadArticleItem(
    @JvmField val activity: ReadArticleListActivity,
    @JvmField val articleId: Long,
    @JvmField val title: String,
    @JvmField val url: String,
    @JvmField val openInWebView: Boolean
) : BindableItem<ItemReadBinding>() {

    /**
     * Holds the position from the latest bind, so it is meaningful only after the item has been
     * bound.
     */
    @JvmField var position: Int = 0

    override fun getLayout(): Int {
        return R.layout.item_read
    }

    override fun bind(binding: ItemReadBinding, position: Int) {
        this.position = position

        binding.titleText.text = title
        binding.root.setOnClickListener(ReadArticleClickListener(this, 0))
        binding.closeButton.setOnClickListener(ReadArticleClickListener(this, 1))
    }

    override fun initializeViewBinding(view: View): ItemReadBinding {
        return ItemReadBinding.bind(view)
    }

    /**
     * Deletes this article from the read pages and reloads the list.
     */
    fun onPositiveButtonClick() {
        // runBlocking holds the calling thread until the delete completes, so setSettingList runs
        // only after the article is removed.
        runBlocking {
            activity.readWebPagesRepository.readArticlePagesDao.delete(articleId)
            activity.setSettingList()
        }
    }
}
