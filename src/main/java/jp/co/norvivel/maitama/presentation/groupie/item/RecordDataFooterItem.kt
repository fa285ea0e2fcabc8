/*
 * A footer row whose icon and divider colour follow the birth record's mode: 1 gives the mama icon
 * and colour, 2 the papa ones. initializeViewBinding runs once per inflated view and stores the
 * layout's own icon drawable and divider background in the views' tags. For any other mode, bind
 * reads those tags back, so a recycled row that last showed mama or papa returns to the layout's
 * defaults.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.graphics.drawable.Drawable
import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.databinding.ItemRecordDataFooterBinding

/*
 *  記録フッター
 */
class RecordDataFooterItem(
    private val birth: Birth?,
) : BindableItem<ItemRecordDataFooterBinding>() {

    override fun getLayout() = R.layout.item_record_data_footer

    override fun bind(viewBinding: ItemRecordDataFooterBinding, position: Int) {
        val context = viewBinding.root.context
        // A null birth counts as mode 0. Mode 0 and any value other than 1 or 2 match no branch,
        // so the icon and divider are restored to what the layout set.
        val mode = birth?.mode ?: 0
        val dividerView = viewBinding.dividerView
        val iconImage = viewBinding.iconImage
        when (mode) {
            1 -> {
                iconImage.setImageResource(R.drawable.ic_mama)
                dividerView.setBackgroundColor(context.getColor(R.color.mama))
            }
            2 -> {
                iconImage.setImageResource(R.drawable.ic_papa)
                dividerView.setBackgroundColor(context.getColor(R.color.papa))
            }
            else -> {
                iconImage.setImageDrawable(iconImage.tag as? Drawable)
                // A ConstantState is stored rather than the Drawable, so each restore gets a new
                // drawable. If the layout had no background, the tag is null and the background is
                // cleared.
                dividerView.background = (dividerView.tag as? Drawable.ConstantState)?.newDrawable()
            }
        }
    }

    override fun initializeViewBinding(view: View): ItemRecordDataFooterBinding {
        val binding = ItemRecordDataFooterBinding.bind(view)
        // This must run before any bind, since bind overwrites the drawable that is saved here.
        binding.iconImage.tag = binding.iconImage.drawable
        binding.dividerView.tag = binding.dividerView.background?.constantState
        return binding
    }
}
