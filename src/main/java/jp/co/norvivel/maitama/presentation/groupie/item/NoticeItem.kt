package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemNoticeBinding

/**
 * 「おしらせ」画面のアイテム.
 */
class NoticeItem(
    private val title: String,
    private val subTitle: String = "",
    private val onItemClick: (() -> Unit)? = null,
    private val onSwitchToggleListener: ((Boolean, View) -> Unit)? = null,
    private var isSwitchOn: Boolean = false
) : BindableItem<ItemNoticeBinding>() {

    override fun getLayout(): Int {
        return R.layout.item_notice
    }

    /**
     * The title goes to descriptionText and the supplementary text to titleText.
     */
    override fun bind(viewBinding: ItemNoticeBinding, position: Int) {
        val context = viewBinding.root.context

        with(viewBinding) {
            descriptionText.text = title
            // 補足テキストの文字数が0だと補足テキストの表示欄を非表示にする
            contentContainer.visibility = if (subTitle.isNotEmpty()) View.VISIBLE else View.GONE
            titleText.text = subTitle

            iconContainer.setOnClickListener {
                onItemClick?.invoke()
            }
            // The toggle shows only when a check listener is given, and the arrow icon only when
            // an item click is given.
            toggleButton.visibility = if (onSwitchToggleListener != null) View.VISIBLE else View.GONE
            toggleButton.isChecked = isSwitchOn
            icon.visibility = if (onItemClick != null) View.VISIBLE else View.GONE

            // The row is clickable if either callback exists, though a tap only calls onItemClick.
            iconContainer.isClickable = onItemClick != null || onSwitchToggleListener != null
            // 特定の文言の場合はフォントサイズを拡大する.
            if (title == context.getString(R.string.setting_restricted_mode)) {
                // The size is in sp, as TextView.textSize sets it.
                descriptionText.textSize = 20F
            }
        }
    }

    override fun initializeViewBinding(view: android.view.View): ItemNoticeBinding {
        return ItemNoticeBinding.bind(view)
    }
}
