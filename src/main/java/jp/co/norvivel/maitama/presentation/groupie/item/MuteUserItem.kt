/*
 * A Groupie row for one muted user shows the avatar, the name and a tap target for ending the
 * mute. Tapping the container builds a two-button dialog through BaseActivity.createDialogBuilder
 * and hands it to the hosting activity's showMessageDialog. Only the button at index 1 calls
 * activity.unmute(userId); index 0 just closes. The activity passed in is both the click context
 * for the avatar handler and the receiver of the unmute call.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemMuteUserBinding
import jp.co.norvivel.maitama.presentation.activity.BaseActivity
import jp.co.norvivel.maitama.presentation.activity.MuteUserListActivity
import jp.co.norvivel.maitama.util.CircleTransform

class MuteUserItem(
    private val activity: MuteUserListActivity,
    val userId: String,
    val userName: String,
    val url: String
) : BindableItem<ItemMuteUserBinding>() {

    override fun getLayout(): Int {
        return R.layout.item_mute_user
    }

    override fun bind(viewBinding: ItemMuteUserBinding, position: Int) {
        val context = viewBinding.root.context

        if (url.isNotEmpty()) {
            // The circle-cropped bitmap is not kept in Picasso's memory cache, so each bind
            // fetches it again.
            Picasso.with(context).load(url)
                .memoryPolicy(MemoryPolicy.NO_STORE)
                .noFade()
                .transform(CircleTransform())
                .into(viewBinding.avatar)
        } else {
            // Rows are recycled, so a load started for an earlier user may still be pending on
            // this ImageView. Cancelling it stops that old avatar from replacing the default icon
            // set next.
            Picasso.with(context).cancelRequest(viewBinding.avatar)
            viewBinding.avatar.setImageResource(R.drawable.ic_account_circle)
        }

        viewBinding.nameText.text = userName
        // The avatar opens the user's profile.
        viewBinding.avatar.setOnClickListener(ItemClickHandler(5, this, activity))

        viewBinding.container.setOnClickListener {
            // seq is the index of the pressed entry in the button array: 0 is the first string and
            // 1 is the second. The empty list adds no extra items to the dialog.
            val dialog = BaseActivity.createDialogBuilder(
                context,
                context.resources.getString(R.string.mute_list_dismiss),
                listOf(),
                arrayOf(
                    context.resources.getString(R.string.mute_list_common_no),
                    context.resources.getString(R.string.mute_list_common_yes)
                ),
                { seq, _ ->
                    // The second button (はい) ends the mute.
                    if (seq == 1) activity.unmute(userId)
                },
                null
            )
            // The listener is set on every bind, so the userId used is always the one this item
            // was built with.
            activity.showMessageDialog(
                dialog,
                null,
                context.resources.getString(R.string.mute_list_dismiss)
            )
        }
    }

    override fun initializeViewBinding(view: View): ItemMuteUserBinding {
        return ItemMuteUserBinding.bind(view)
    }
}
