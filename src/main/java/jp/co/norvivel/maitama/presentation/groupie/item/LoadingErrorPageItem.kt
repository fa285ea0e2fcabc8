/*
 * Binds the loading-error page, showing the title only when it is non-empty and wiring the retry
 * button to the callback. @JvmOverloads adds a constructor taking only retryAction, so Java
 * callers can omit title.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemLoadingErrorPageBinding

/**
 * エラー発生時に表示を変更して再試行を選択可能にする表示項目を表す。
 *
 * @param title エラーとともに表示するタイトルを設定する。
 * @param retryAction 再試行操作のコールバックを設定する。
 */
class LoadingErrorPageItem @JvmOverloads constructor(
  private val title: String = "",
  val retryAction: () -> Unit
) : BindableItem<ItemLoadingErrorPageBinding>() {
  override fun getLayout(): Int = R.layout.item_loading_error_page

  override fun bind(binding: ItemLoadingErrorPageBinding, position: Int) {
    // With the default empty title, textView keeps whatever text the layout gives it.
    if (title.isNotEmpty()) {
      binding.textView.text = title
    }

    // Each bind replaces the previous listener, so a recycled view calls only this item's
    // callback.
    binding.button.setOnClickListener { retryAction() }
  }

  override fun initializeViewBinding(view: View): ItemLoadingErrorPageBinding =
    ItemLoadingErrorPageBinding.bind(view)
}
