/*
 * Row for one birth record and its children. It shows the enabled children's names joined together
 * and a date label chosen by mode. The avatar's selected state mirrors the birth's enabled flag. A
 * tap on the row and a tap on the avatar run separate callbacks.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.databinding.ItemBabyListBinding

class BabyListItem(
    private val birth: BirthWithChildren,
    private val onItemClick: (() -> Unit)?,
    private val onToggleClick: (() -> Unit)?,
) : BindableItem<ItemBabyListBinding>() {
    override fun getLayout(): Int = R.layout.item_baby_list
    override fun bind(viewBinding: ItemBabyListBinding, position: Int) {
        // Only children with enabled == 1 count. For example, A(1), B(0), C(1) gives "A&C". No
        // enabled child, or an empty list, gives "あかちゃん".
        val mergedName = birth.children.filter {
            it.enabled == 1
        }.joinToString(
            separator = "&",
        ) {
            it.name
        }.let {
            it.ifEmpty {
                "あかちゃん"
            }
        }

        viewBinding.ageText.text = mergedName
        // Mode 1 labels a due date. Any other mode labels a birth date, with the date string
        // appended.
        val birthLabel = when (birth.birth.mode) {
            1 -> {
                "出産予定日："
            }
            else -> {
                "生年月日："
            }
        } + birth.birth.dateOfBirthString()
        viewBinding.nameText.text = birthLabel
        // Only the value 1 marks the avatar selected; 0 or any other value leaves it unselected.
        val enabled = birth.birth.enabled == 1

        viewBinding.avatar.let {
            it.isSelected = enabled
        }

        // The selection area opens the item and the avatar toggles it, through different
        // callbacks.
        viewBinding.selectionView.setOnClickListener { onItemClick?.invoke() }
        viewBinding.avatar.setOnClickListener { onToggleClick?.invoke() }
    }

    override fun initializeViewBinding(view: View): ItemBabyListBinding =
        ItemBabyListBinding.bind(view)
}
