/*
 * Shows the footer row of the notification settings list. Each bind sets the footer text from a
 * string resource looked up through the root view's context, so the text follows the current
 * locale and configuration.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View

import com.xwray.groupie.viewbinding.BindableItem

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemNotificationSettingFooterBinding

class NotificationSettingFooterItem : BindableItem<ItemNotificationSettingFooterBinding>() {

    override fun getLayout(): Int {
        return R.layout.item_notification_setting_footer
    }

    override fun bind(viewBinding: ItemNotificationSettingFooterBinding, position: Int) {
        viewBinding.footerText.text =
            viewBinding.root.context.getString(2131755049)
    }

    override fun initializeViewBinding(view: View): ItemNotificationSettingFooterBinding {
        return ItemNotificationSettingFooterBinding.bind(view)
    }
}
