/*
 * Binds one sharing-menu row, showing title on a label whose every tap invokes the non-null
 * onClick.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemCareRecordSharingMenuBinding

class CareRecordSharingMenuItem(
    private val title: String,
    val onClick: () -> Unit
) : BindableItem<ItemCareRecordSharingMenuBinding>() {

    override fun getLayout() = R.layout.item_care_record_sharing_menu

    override fun bind(binding: ItemCareRecordSharingMenuBinding, position: Int) {
        val labelText = binding.labelText
        labelText.text = title
        labelText.setOnClickListener {
            onClick.invoke()
        }
    }

    override fun initializeViewBinding(view: View) = ItemCareRecordSharingMenuBinding.bind(view)
}
