/*
 * Binds a single care button. Its background is picked from four drawables by two flags: selected
 * (registered) and highlighted (unread). A tap runs callback, and a badge icon's visibility comes
 * from a stored preference read on every bind.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.databinding.ItemCareButtonBinding
import jp.co.norvivel.maitama.presentation.activity.MainActivityActionRunner

class CareButtonItem(
    val callback: MainActivityActionRunner,
    private val selected: Boolean,
    private val highlighted: Boolean
) : BindableItem<ItemCareButtonBinding>() {

    override fun getLayout() = R.layout.item_care_button

    override fun bind(binding: ItemCareButtonBinding, position: Int) {
        val ctx = binding.root.context
        val button = binding.button
        // Example: selected = true and highlighted = false picks background_care_button_saved,
        // while false/true picks background_care_button_not_saved_not_read.
        if (selected) {
            // 登録済みの場合
            if (highlighted) {
                // 未読あり
                button.setBackgroundResource(R.drawable.background_care_button_saved_not_read)
            } else {
                // 未読なし
                button.setBackgroundResource(R.drawable.background_care_button_saved)
            }
        } else {
            // 未登録の場合
            if (highlighted) {
                // 未読あり
                button.setBackgroundResource(R.drawable.background_care_button_not_saved_not_read)
            } else {
                // 未読なし
                button.setBackgroundResource(R.drawable.background_care_button_not_saved)
            }
        }

        // The listener is replaced on each bind, so a recycled view always runs this item's
        // callback, invoked with no arguments.
        button.setOnClickListener {
            callback()
        }

        // Preferences are read here rather than passed in, so the badge reflects the stored value
        // at bind time.
        val pref = Preferences.of(ctx)
        val badgeStatus = pref.careBtnDisplayBadge
        val icon = binding.icon
        // Only the value 1 shows the icon; 0 or any other value makes it GONE, so it takes no
        // space.
        icon.visibility = if (badgeStatus == 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun initializeViewBinding(view: View) = ItemCareButtonBinding.bind(view)
}
