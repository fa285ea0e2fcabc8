/*
 * A favorite entry row. bind shows the title and sends taps to FavoriteClickListener: code 0 for
 * the whole row and code 1 for the favorite button. onPositiveButtonClick deletes the entry by
 * favoriteId through the owning activity's repository, then calls that activity's setSettingList.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemFavoriteBinding
import jp.co.norvivel.maitama.presentation.activity.FavoriteListActivity
import kotlinx.coroutines.runBlocking

class FavoriteItem(
    @JvmField val activity: FavoriteListActivity,
    val favoriteId: Long,
    @JvmField val title: String,
    @JvmField val url: String,
    @JvmField val isFavorite: Boolean
) : BindableItem<ItemFavoriteBinding>() {

    /**
     * Holds the adapter position from the most recent bind and stays 0 until the item is first
     * bound.
     */
    @JvmField var position: Int = 0

    override fun getLayout(): Int = R.layout.item_favorite

    override fun bind(viewBinding: ItemFavoriteBinding, position: Int) {
        this.position = position
        viewBinding.root.setOnClickListener(FavoriteClickListener(this, 0))
        viewBinding.labelText.text = title
        viewBinding.favoriteButton.setOnClickListener(FavoriteClickListener(this, 1))
    }

    override fun initializeViewBinding(view: View): ItemFavoriteBinding {
        return ItemFavoriteBinding.bind(view)
    }

    /**
     * お気に入りの削除
     */
    fun onPositiveButtonClick() {
        // runBlocking holds the calling thread until both calls return, so setSettingList runs
        // only after the delete has finished.
        runBlocking {
            activity.repository.dao.delete(favoriteId)
            activity.setSettingList()
        }
    }
}
