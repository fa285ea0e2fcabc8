/*
 * A list row shows a title, a date string and an optional arrow. A tap on its content layout runs
 * onItemClick.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ViewInformationRowBinding
import jp.co.norvivel.maitama.presentation.activity.ActivityActionFunction

class NoticeListItem(
    private val title: String,
    private val date: String,
    private val showArrow: Boolean,
    val onItemClick: ActivityActionFunction
) : BindableItem<ViewInformationRowBinding>() {

    override fun getLayout(): Int {
        return R.layout.view_information_row
    }

    override fun bind(viewBinding: ViewInformationRowBinding, position: Int) {
        with(viewBinding) {
            titleText.text = title
            valueText.text = date
            // GONE rather than INVISIBLE, so a row without an arrow reserves no space for it.
            iconImage.visibility = if (showArrow) View.VISIBLE else View.GONE

            // The whole content layout is the tap target, whether or not the arrow is visible.
            contentLayout.setOnClickListener {
                onItemClick.invoke()
            }
        }
    }

    override fun initializeViewBinding(view: View): ViewInformationRowBinding {
        return ViewInformationRowBinding.bind(view)
    }
}
