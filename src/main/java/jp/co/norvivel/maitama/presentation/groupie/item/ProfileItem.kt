/*
 * Shows a user's profile header as a Groupie row whose contents can be updated after binding. bind
 * stores the views in nullable fields, wires the edit, menu and id-copy listeners, and ends with
 * refreshViews, which writes the public var fields into those views. For one's own profile, the
 * nickname, introduction and icon URL come from Preferences instead of the fields. Callers set the
 * fields or call setPostListVisibility, then call refreshViews to update in place. Before any bind
 * the view fields are null, so refreshViews changes nothing on screen.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageButton

import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.util.CircleTransform

class ProfileItem(
        val isMyProfile: Boolean,
        val onProfileEditClick: () -> Unit,
        val onMenuButtonClick: () -> Unit,
        onProfilePostTabClick: (mode: ProfilePostTabMode) -> Unit
) : Item() {

    /**
     * Null until bind runs; afterwards they point at the views of the most recently bound holder.
     */
    private var userNameView: TextView? = null
    private var postNumberView: TextView? = null
    private var introductionView: TextView? = null
    private var userIdView: TextView? = null
    private var iconButton: ImageButton? = null
    private var noPostView: View? = null
    private var adviceBannerView: View? = null
    /**
     * The fields below that refreshViews reads take effect only on its next call or on the next
     * bind.
     */
    var defaultNickname: String = ""
    var postCount: Int = 0
    var defaultIntroduction: String = ""
    var iconUrl: String = ""
    var userId: String = ""
    var noPostVisible: Boolean = false
    var adviceBannerVisible: Boolean = false
    var heartCount: Int = 0
    var mamapapa: Int = 0
    var hasContents: Boolean = false
    var existContentsView: View? = null

    fun refreshViews(context: Context) {
        userNameView?.text = if (isMyProfile) Preferences.of(context).userNickname else defaultNickname
        postNumberView?.text = postCount.toString()
        introductionView?.text = if (isMyProfile) Preferences.of(context).userIntroduction else defaultIntroduction
        // Fills the id_format string resource with userId; the long-click copy in bind relies on
        // the result having a three-character prefix.
        userIdView?.text = String.format(context.getString(R.string.id_format), userId)

        iconButton?.let {
            // A null icon URL from Preferences becomes empty and falls back to the bundled
            // user_icon drawable.
            val iconUrl =
                    if (isMyProfile) Preferences
                            .of(context)
                            .userIconUrl.orEmpty() else this.iconUrl
            if (iconUrl.isNotEmpty()) {
                // Skips reading and writing Picasso's memory cache and storing the response on
                // disk, so each refresh requests the image again and a new image at the same URL
                // appears.
                Picasso.with(context)
                        .load(iconUrl)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .networkPolicy(NetworkPolicy.NO_STORE).transform(CircleTransform()).into(it, null)
            } else {
                it.setImageResource(R.drawable.user_icon)
            }
        }

        if (noPostVisible) {
            noPostView?.visibility = View.VISIBLE
        } else {
            noPostView?.visibility = View.GONE
        }
        if (adviceBannerVisible) {
            adviceBannerView?.visibility = View.VISIBLE
        } else {
            adviceBannerView?.visibility = View.GONE
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_profile
    }

    // The advice banner is only switched on together with the no-post view on one's own profile.
    fun setPostListVisibility(visibility: Int) {
        // Any value other than View.VISIBLE, INVISIBLE included, clears noPostVisible; neither
        // flag reaches the screen until refreshViews runs.
        if (visibility == View.VISIBLE) {
            noPostVisible = true
            adviceBannerVisible = isMyProfile
        } else {
            noPostVisible = false
        }
    }

    enum class ProfilePostTabMode {
        SelfPost,
        RespondedPost
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.itemView.let { rootView ->
            userNameView = rootView.findViewById(R.id.user_name)
            postNumberView = rootView.findViewById(R.id.post_number)
            introductionView = rootView.findViewById(R.id.user_introduction)
            userIdView = rootView.findViewById(R.id.user_id)
            iconButton = rootView.findViewById(R.id.user_icon_button)
            noPostView = rootView.findViewById<LinearLayout>(R.id.no_post_item_view)
            adviceBannerView = rootView.findViewById<LinearLayout>(R.id.advice_banner)
            // Every bind shows the post list title and hides the tab area, whoever's profile it
            // is.
            rootView.findViewById<TextView>(R.id.postListTitle).visibility = View.VISIBLE
            rootView.findViewById<FrameLayout>(R.id.postTypeTabArea).visibility = View.GONE

            // Other users' profiles hide the edit button and the noDeleteText. Only one's own
            // profile gets the edit listener, which logs an event before calling
            // onProfileEditClick.
            if (!isMyProfile) {
                rootView.findViewById<Button>(R.id.profileEditBtn).visibility = View.GONE
                rootView.findViewById<TextView>(R.id.noDeleteText).visibility = View.GONE
            } else {
                rootView.findViewById<Button>(R.id.profileEditBtn).let { btn ->
                    btn.visibility = View.VISIBLE
                    rootView.findViewById<TextView>(R.id.noDeleteText).visibility = View.VISIBLE
                    btn.setOnClickListener {
                        logEventWithDefaults(rootView.context, "Tap_ルーム_自己プロフィール_プロフィール編集")
                        onProfileEditClick()
                    }
                }
            }
            rootView.findViewById<AppCompatImageButton>(R.id.menuBtn).setOnClickListener {
                onMenuButtonClick()
            }
            rootView.findViewById<TextView>(R.id.user_id).setOnLongClickListener {
                val manager: ClipboardManager = rootView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val userId = rootView.findViewById<TextView>(R.id.user_id).text
                // Copies the shown id without its three-character prefix.
                val clip = ClipData.newPlainText("", userId.subSequence(3, userId.length).toString())
                // Sets the copied text as the system clipboard's primary clip and confirms with a
                // long toast.
                manager.primaryClip = clip
                Toast.makeText(rootView.context.applicationContext, R.string.id_copied_to_clipboard, Toast.LENGTH_LONG).show()
                // Returning false reports the long click as not consumed.
                false
            }
            // Runs last so the views just captured show the current field values and Preferences
            // data.
            refreshViews(rootView.context)
        }
    }
}
