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
    val onClick: (() -> Unit)? = null,
    private val onSwitchToggleListener: ((Boolean, View) -> Unit)? = null,
    private var isSwitchOn: Boolean = false
) : BindableItem<ItemNoticeBinding>() {

    /** The switch state and its listener under the names ItemClickHandler (kind 6) reads. */
    var isChecked: Boolean by this::isSwitchOn
    val onCheckedChange: ((Boolean, View) -> Unit)? get() = onSwitchToggleListener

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

            // A row tap runs onClick, then flips the switch and reports the new state
            // (ItemClickHandler kind 6).
            iconContainer.setOnClickListener(ItemClickHandler(6, this@NoticeItem, viewBinding))
            // The toggle shows only when a check listener is given, and the arrow icon only when
            // an item click is given.
            toggleButton.visibility = if (onSwitchToggleListener != null) View.VISIBLE else View.GONE
            // The item follows its switch, also when a failed save turns it back.
            toggleButton.setOnCheckedChangeListener { _, checked -> isSwitchOn = checked }
            toggleButton.isChecked = isSwitchOn
            icon.visibility = if (onClick != null) View.VISIBLE else View.GONE

            // The row is clickable if either callback exists.
            iconContainer.isClickable = onClick != null || onSwitchToggleListener != null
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
