/*
 * Binds a child row showing the child's name. A tap anywhere on the row asks onClick to show the
 * baby edit-term dialog for that child. The avatar image is hidden when enabled is 1 and shown for
 * any other value.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.Child
import jp.co.norvivel.maitama.databinding.ItemChildNicknameBinding
import jp.co.norvivel.maitama.presentation.activity.BabyNameLaunchAction

class ChildNicknameItem(
    private val child: Child,
    internal val onClick: BabyNameLaunchAction
) : BindableItem<ItemChildNicknameBinding>() {

    override fun getLayout() = R.layout.item_child_nickname

    override fun bind(binding: ItemChildNicknameBinding, position: Int) {
        val nickname = child.name
        binding.nicknameText.text = nickname
        val clickListener = View.OnClickListener {
            onClick.showBabyEditTermDialog(child)
        }
        // Attached to the root, so the whole row responds, not just the name text.
        binding.root.setOnClickListener(clickListener)
        // Example: enabled = 1 gives GONE, while enabled = 0 gives VISIBLE.
        binding.avatarImage.visibility = if (child.enabled == 1) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    override fun initializeViewBinding(view: View) = ItemChildNicknameBinding.bind(view)
}
