/*
 * Renders one post row in the profile screen's Groupie list as one of three things: a collapsed
 * muted row, a deleted-post placeholder, or a normal post with avatar, text and theme tag. bind
 * first asks the activity's mute repository whether the poster is muted, waiting for the answer.
 * It then uses showsOwnerActions, and whether the post's userId differs from the stored user, to
 * choose between the tag-and-body layout and a single dateText line. Visibility, height, image and
 * typeface are set again on each bind, so a reused view keeps nothing from its previous post.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.databinding.ItemProfilePostBinding
import jp.co.norvivel.maitama.presentation.activity.ProfileActivity
import jp.co.norvivel.maitama.util.CircleTransform
import jp.co.norvivel.maitama.util.DateUtils
import kotlinx.coroutines.runBlocking
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

class ProfilePostItem(
    val activity: ProfileActivity,
    val postData: ProfilePostItemData,
    var highlighted: Boolean,
    private val showsOwnerActions: Boolean,
    val onAction: (() -> Unit)?,
) : BindableItem<ItemProfilePostBinding>() {
    override fun getLayout(): Int = R.layout.item_profile_post

    override fun bind(viewBinding: ItemProfilePostBinding, position: Int) {

        val context = viewBinding.root.context
        val preferences = Preferences.of(context)

        val isDeleted = !postData.deleted_at.isNullOrEmpty()
        // runBlocking makes bind wait for the suspend lookup; a null userId is passed as an empty
        // string.
        val isMute = runBlocking {
            activity.roomMuteUserRepository.isMute(
                postData.userId ?: ""
            )
        }
        val tagText = viewBinding.tagText

        // Hidden by default and shown only in the normal-post branch, so a reused view does not
        // keep a previous row's tag.
        tagText.visibility = View.GONE

        val contentLayout = viewBinding.contentLayout
        // Restores the height, since the muted branch below sets it to 0 on this same reused view.
        contentLayout.layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT

        val bodyText = viewBinding.bodyText
        // Muted posts collapse only when showsOwnerActions is set; otherwise they render like any
        // other post.
        if (isMute && showsOwnerActions) {
            // 非表示
            contentLayout.layoutParams.height = 0
        } else {
            val titleText = viewBinding.titleText
            val commentCountText = viewBinding.commentCountText
            val moreButton = viewBinding.moreButton
            val tagLayout = viewBinding.tagLayout
            val dateText = viewBinding.dateText

            val userId = postData.userId

            // Drops any Picasso load still pending for this view, so a previous row's avatar
            // cannot land on top of this row's image.
            Picasso.with(context).cancelRequest(moreButton)
            if (isDeleted) {
                // 削除済み表示
                commentCountText.text = ""
                titleText.text = ""
                moreButton.setImageResource(R.drawable.ic_profile_thumbnail_inactive)

                // Only deletedUserType 1 picks the character wording; any other value, including
                // null, gets the generic text.
                val deletedText = if (postData.deletedUserType == 1) {
                    // 削除者種別が1の場合
                    context.getString(R.string.character_text_of_deleted_post)
                } else {
                    // それ以外の削除の場合
                    context.getString(R.string.text_of_deleted_post)
                }
                // For another user's post in owner mode, the text goes in the tag and body layout;
                // in every other case it shows in dateText alone.
                if (showsOwnerActions && preferences.userId != userId) {
                    tagLayout.visibility = View.VISIBLE
                    bodyText.visibility = View.VISIBLE
                    dateText.visibility = View.GONE
                    bodyText.text = deletedText
                    bodyText.ellipsize = TextUtils.TruncateAt.END
                } else {
                    tagLayout.visibility = View.GONE
                    bodyText.visibility = View.GONE
                    dateText.visibility = View.VISIBLE
                    dateText.text = deletedText
                }
            } else {
                // 通常表示
                tagText.visibility = View.VISIBLE
                val profileImageUrl = postData.profileImageUrl
                if (!profileImageUrl.isNullOrEmpty()) {
                    val request = Picasso.with(context).load(profileImageUrl)
                    // NO_STORE keeps the loaded avatar out of Picasso's memory cache, and noFade
                    // draws it without the fade-in.
                    request.memoryPolicy(MemoryPolicy.NO_STORE).noFade().transform(
                        CircleTransform()
                    ).into(moreButton)
                } else {
                    moreButton.setImageResource(R.drawable.ic_profile_thumbnail_active)
                }

                val text = postData.description
                if (showsOwnerActions && preferences.userId != userId) {
                    tagLayout.visibility = View.VISIBLE
                    bodyText.visibility = View.VISIBLE
                    dateText.visibility = View.GONE
                    // In this layout commentCountText shows the poster's name and titleText the
                    // relative post time.
                    commentCountText.text = postData.userName // ユーザ名
                    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd H:mm:ss")
                    // postAt must be non-null and match the pattern, otherwise parse throws; H
                    // accepts a one- or two-digit hour.
                    val postAt = LocalDateTime.parse(postData.postAt, formatter)
                    titleText.text = DateUtils.getTimeAgo(context, postAt)
                    bodyText.text = text
                } else {
                    // bodyText is filled but hidden, and the description is shown through dateText
                    // instead.
                    bodyText.text = text
                    bodyText.ellipsize = TextUtils.TruncateAt.END
                    tagLayout.visibility = View.GONE
                    bodyText.visibility = View.GONE
                    dateText.visibility = View.VISIBLE
                    dateText.text = text
                }
                // themeId 1 to 12 each swap in a theme string; null becomes 0, and 0 or any other
                // id keeps roomTitle, or an empty string if that is null.
                val theme = postData.themeId ?: 0
                var postText = postData.roomTitle ?: ""
                when (theme) {
                    1 -> postText = context.getString(R.string.theme_culture_name)
                    2 -> postText = context.getString(R.string.theme_nature_name)
                    3 -> postText = context.getString(R.string.theme_history_name)
                    4 -> postText = context.getString(R.string.theme_detail_name)
                    5 -> postText = context.getString(R.string.theme_detail_alphabet_name)
                    6 -> postText = context.getString(R.string.theme_variety_name)
                    7 -> postText = context.getString(R.string.theme_space_name)
                    8 -> postText = context.getString(R.string.theme_culture_alphabet_name)
                    9 -> postText = context.getString(R.string.theme_nature_alphabet_name)
                    10 -> postText = context.getString(R.string.theme_responsibility_name)
                    11 -> postText = context.getString(R.string.theme_other_name)
                    12 -> postText = context.getString(R.string.theme_space_alphabet_name)
                }
                tagText.text = postText
            }
        }
        // Bold needs all three conditions; every other case resets to normal so a reused view does
        // not stay bold.
        if (highlighted && !isMute && !isDeleted) {
            // 強調する場合
            bodyText.setTypeface(null, Typeface.BOLD)
        } else {
            // 通常表示
            bodyText.setTypeface(null, Typeface.NORMAL)
        }
        // Every row, including deleted and muted ones, runs its action: the room check, then the post's thread
        // (PostTapAction for the user's posts, ActivityActionFunction 12 for the replies).
        viewBinding.root.setOnClickListener { onAction?.invoke() }
    }

    override fun initializeViewBinding(view: View): ItemProfilePostBinding {
        return ItemProfilePostBinding.bind(view)
    }
}
