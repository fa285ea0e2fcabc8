/*
 * The icon menu row for my page wires eight menu entries to their callbacks and decides whether
 * menuItem6 and menuItem8 are shown. bind stores the bound moreButton in iconButton and then calls
 * loadUserIcon. Because of that stored reference, loadUserIcon can later redraw the avatar from
 * Preferences without a rebind. Calls to loadUserIcon before the first bind do nothing.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.content.Context
import android.view.View
import android.widget.ImageButton
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.databinding.ItemIconMenuBinding
import jp.co.norvivel.maitama.presentation.activity.ActivityActionFunction
import jp.co.norvivel.maitama.presentation.activity.MenuActionFunction
import jp.co.norvivel.maitama.util.CircleTransform
import jp.co.norvivel.maitama.util.ext.dpToPx

/**
 * Icon menu row for my page. Each menu item runs its own callback, and the avatar can be
 * refreshed later through loadUserIcon.
 */
class MyPageIconItem(
    private val showMenuDetails: Boolean,
    val onProfileClick: MenuActionFunction,
    val onPostsClick: MenuActionFunction,
    val onMenuClick: ActivityActionFunction,
    val onFollowClick: MenuActionFunction,
    val onFavoriteClick: MenuActionFunction,
    val onMessageClick: MenuActionFunction,
    val onSettingsClick: MenuActionFunction,
    val onLogoutClick: MenuActionFunction
) : BindableItem<ItemIconMenuBinding>() {

    /**
     * This holds the button from the most recent bind. It is null until bind runs.
     */
    private var iconButton: ImageButton? = null

    override fun getLayout(): Int {
        return R.layout.item_icon_menu
    }

    override fun bind(viewBinding: ItemIconMenuBinding, position: Int) {
        val context = viewBinding.root.context
        // This must be set before loadUserIcon at the end of bind, which draws into it.
        iconButton = viewBinding.moreButton

        with (viewBinding) {
            if (showMenuDetails) {
                menuItem6.visibility = View.VISIBLE
                menuItem8.visibility = View.VISIBLE
            } else {
                menuItem6.visibility = View.GONE
                menuItem8.visibility = View.GONE
            }
            menuItem2.setOnClickListener {
                onProfileClick.invoke()
            }
            menuItem7.setOnClickListener {
                onPostsClick.invoke()
            }
            menuItem6.setOnClickListener {
                onMenuClick.invoke()
            }
            // The data takeover (MyPageIconClickListener's default id).
            menuItem8.setOnClickListener {
                onLogoutClick.invoke()
            }
            menuItem1.setOnClickListener {
                onFollowClick.invoke()
            }
            menuItem3.setOnClickListener {
                onFavoriteClick.invoke()
            }
            menuItem5.setOnClickListener {
                onMessageClick.invoke()
            }
            menuItem4.setOnClickListener {
                onSettingsClick.invoke()
            }
        }

        // ユーザーIDが空の場合は非表示にする
        val pref = Preferences.of(context)
        // These lines run after the block above, so they set the final visibility of both items on
        // each bind.
        viewBinding.menuItem6.visibility = if (pref.userId != "") View.VISIBLE else View.GONE
        viewBinding.menuItem8.visibility = if (pref.userId != "") View.VISIBLE else View.GONE

        // The icon is drawn only after iconButton points at this binding's button.
        loadUserIcon(context)
    }

    override fun initializeViewBinding(view: android.view.View): ItemIconMenuBinding {
        return ItemIconMenuBinding.bind(view)
    }

    /**
     * The URL is read fresh from Preferences on each call, so calling this after the stored icon
     * changes updates the button. A null URL counts as empty and shows the default drawable.
     */
    fun loadUserIcon(context: Context) {
        val pref = Preferences.of(context)
        val iconUrl = pref.userIconUrl ?: ""

        // This guard makes the method a no-op when no view has been bound yet.
        if (iconButton != null) {
            if (iconUrl.isEmpty()) {
                iconButton?.setImageResource(R.drawable.ic_mypage_icon_default)
            } else {
                // The image is resized to a 34dp square before the circle crop, and it is not kept
                // in Picasso's memory cache.
                Picasso.with(context).load(iconUrl)
                    .memoryPolicy(MemoryPolicy.NO_STORE)
                    .noFade()
                    .resize(dpToPx(context, 34), dpToPx(context, 34))
                    .transform(CircleTransform())
                    .into(iconButton)
            }
        }
    }
}
