/*
 * Binds a sharing heading row. title is shown in subtitleText at 20 and forwards taps to onClick.
 * subtitle goes into titleText, which is visible only when badgeCount is positive.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemSharingHeadingBinding

class CareRecordSharingHeadingItem(
    private val badgeCount: Int,
    private val title: String,
    private val subtitle: String
) : BindableItem<ItemSharingHeadingBinding>() {

    /**
     * Read at tap time, so it can be assigned after bind; while null, taps do nothing.
     */
    var onClick: (() -> Unit)? = null

    override fun getLayout() = R.layout.item_sharing_heading

    override fun bind(binding: ItemSharingHeadingBinding, position: Int) {
        val subtitleText = binding.subtitleText
        subtitleText.text = title
        // TextView.setTextSize(float) interprets the value in scaled pixels (sp).
        subtitleText.textSize = 20f
        subtitleText.setOnClickListener {
            onClick?.invoke()
        }

        val titleText = binding.titleText
        // A badgeCount of 0 or less hides titleText entirely.
        titleText.visibility = if (badgeCount > 0) View.VISIBLE else View.GONE
        titleText.text = subtitle
    }

    override fun initializeViewBinding(view: View) = ItemSharingHeadingBinding.bind(view)
}
