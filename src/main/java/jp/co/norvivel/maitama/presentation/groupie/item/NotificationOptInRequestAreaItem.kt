package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemNotificationSettingsOptInRequestBinding
import jp.co.norvivel.maitama.presentation.activity.BabyListTask
import jp.co.norvivel.maitama.presentation.activity.BaseActivityNavigator

/**
 * Notifications send confirmation message area.
 *
 * @param onOptInClick Click request button action.
 * @param onDismissClick Click dismiss button action.
 */
class NotificationOptInRequestAreaItem(
    @JvmField val onOptInClick: BaseActivityNavigator,
    @JvmField val onDismissClick: BabyListTask
) : BindableItem<ItemNotificationSettingsOptInRequestBinding>() {

    override fun getLayout() = R.layout.item_notification_settings_opt_in_request

    override fun bind(viewBinding: ItemNotificationSettingsOptInRequestBinding, position: Int) {
        // Both buttons invoke the navigator and the task directly; neither takes the position.
        viewBinding.requestButton.setOnClickListener { _ ->
            onOptInClick.invoke()
        }
        viewBinding.closeButton.setOnClickListener {
            onDismissClick.invoke()
        }
    }

    override fun initializeViewBinding(view: View): ItemNotificationSettingsOptInRequestBinding {
        return ItemNotificationSettingsOptInRequestBinding.bind(view)
    }
}
