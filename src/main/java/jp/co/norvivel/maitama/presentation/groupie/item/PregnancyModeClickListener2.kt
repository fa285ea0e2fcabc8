/*
 * Handles taps on one part of a pregnancy-mode row, logging an analytics event chosen by action
 * and then passing the row's titleText view to the item's child callback.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.content.Context
import android.view.View
import jp.co.norvivel.maitama.databinding.ItemPregnancyModeBinding
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults

/**
 * 妊娠モード項目のメッセージ吹き出し・イラストのタップを記録し、子コールバックを呼ぶリスナー。
 */
class PregnancyModeClickListener2(
  private val context: Context,
  private val item: PregnancyModeItem,
  private val binding: ItemPregnancyModeBinding,
  private val action: Int,
) : View.OnClickListener {

  override fun onClick(view: View) {
    // Only 0 logs the message-bubble event; every other value logs the illustration event, and
    // both branches then make the same callback.
    when (action) {
      0 -> with(binding) {
        context.logEventWithDefaults("Tap_ホーム_メッセージ吹き出し")
        item.childCallback.invoke(titleText)
      }
      else -> with(binding) {
        context.logEventWithDefaults("Tap_ホーム_メッセージイラスト")
        item.childCallback.invoke(titleText)
      }
    }
  }
}
