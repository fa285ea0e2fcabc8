/*
 * Renders one selectable list row for a groupie adapter: an icon, a count label, an HTML body, an
 * optional action icon and an optional two-choice review strip. bind() uses the constructor values
 * plus one integer per reviewId kept through Preferences. The review taps write that integer back
 * and do not rebind. bind() relies on the child views that initializeViewBinding() resolves, and
 * initializeViewBinding() throws instead of returning a partial binding.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.text.Html
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.databinding.ItemCommentBinding

/**
 * All state lives in constructor vals, so a change of selection, icon or review visibility needs a
 * new item. The stored review answer is the only value bind() reads from outside the item.
 */
class CommentItem(
    @param:DrawableRes val iconResId: Int,
    val text: String,
    val bodyHtml: String,
    @param:DrawableRes val actionIconResId: Int?,
    @JvmField val selected: Boolean,
    @JvmField val reviewId: Int,
    val onEditClick: () -> Unit,
    @JvmField val onDeleteClick: () -> Unit,
    @JvmField val onMoreClick: () -> Unit,
    val showReview: Boolean,
) : BindableItem<ItemCommentBinding>() {

    override fun getLayout(): Int {
        return R.layout.item_comment
    }
    /**
     * Every view is set on each call, including the cleared and default branches, because the
     * adapter reuses bound views and anything left unset would keep the previous row's state.
     */
    override fun bind(viewBinding: ItemCommentBinding, position: Int) {
        val context = viewBinding.root.context
        viewBinding.likeImage.setImageResource(iconResId)
        viewBinding.countText.text = text
        // FROM_HTML_MODE_COMPACT separates block elements with single line breaks instead of blank
        // lines, and markup in bodyHtml is shown as styled text, not as raw tags.
        viewBinding.dateText.text = Html.fromHtml(bodyHtml, Html.FROM_HTML_MODE_COMPACT)
        viewBinding.moreImage.run {
            // A null action icon clears the drawable so that a reused view does not keep showing
            // another row's icon.
            if (actionIconResId != null) {
                setImageResource(actionIconResId)
                setOnClickListener { onMoreClick() }
            } else {
                setImageDrawable(null)
            }
        }
        viewBinding.menuImage.run {
            // Selection drives both the checkbox image and the count label colour: blue when
            // selected, common_gray_large otherwise.
            if (selected) {
                setImageResource(R.drawable.common_checkbox_on)
                viewBinding.countText.setTextColor(context.getColor(R.color.common_blue))
            } else {
                setImageResource(R.drawable.common_checkbox_off)
                viewBinding.countText.setTextColor(context.getColor(R.color.common_gray_large))
            }
        }
        viewBinding.run {
            // The review strip is set up only when showReview is true; otherwise both halves are
            // GONE and take no space and no taps.
            if (showReview) {
                val preferences = Preferences.of(context)
                // The stored value picks the look. The values 1 and 0 have their own branches, and
                // any other value falls to the else branch.
                val value = preferences.getReviewValue(reviewId)
                when (value) {
                    // Example: value 1 with selected false shows review_replyon_off with bodyText
                    // in common_gray_large. With selected true it shows review_replyon_on and blue
                    // bodyText. The avatar and the name colour are the same in both cases.
                    1 -> {
                        if (selected) {
                            replyImage.setImageResource(R.drawable.review_replyon_on)
                            avatarImage.setImageResource(R.drawable.review_title_on)
                            bodyText.setTextColor(context.getColor(R.color.common_blue))
                            nameText.setTextColor(context.getColor(R.color.common_gray_xlarge))
                        } else {
                            replyImage.setImageResource(R.drawable.review_replyon_off)
                            avatarImage.setImageResource(R.drawable.review_title_on)
                            bodyText.setTextColor(context.getColor(R.color.common_gray_large))
                            nameText.setTextColor(context.getColor(R.color.common_gray_xlarge))
                        }
                    }
                    // Value 0 ignores selection entirely, so a selected row and an unselected row
                    // look identical in the review strip.
                    0 -> {
                        replyImage.setImageResource(R.drawable.review_replyoff_on)
                        avatarImage.setImageResource(R.drawable.review_title_on)
                        bodyText.setTextColor(context.getColor(R.color.common_gray_xlarge))
                        nameText.setTextColor(context.getColor(R.color.common_gray_xlarge))
                    }
                    else -> {
                        // For any value other than 0 or 1, selection switches the avatar image and
                        // turns nameText blue, while the reply image and the body colour stay
                        // fixed.
                        if (selected) {
                            replyImage.setImageResource(R.drawable.review_replyoff_on)
                            avatarImage.setImageResource(2131165311)
                            bodyText.setTextColor(context.getColor(R.color.common_gray_xlarge))
                            nameText.setTextColor(context.getColor(R.color.common_blue))
                        } else {
                            replyImage.setImageResource(R.drawable.review_replyoff_on)
                            avatarImage.setImageResource(2131165310)
                            bodyText.setTextColor(context.getColor(R.color.common_gray_xlarge))
                            nameText.setTextColor(context.getColor(R.color.common_gray_large))
                        }
                    }
                }
                bodyLayout.visibility = View.VISIBLE
                contentLayout.visibility = View.VISIBLE
                // These taps only store 1 (bodyLayout) or 0 (contentLayout) and give haptic
                // feedback. They do not rebind, so the new look appears the next time this row is
                // bound.
                bodyLayout.setOnClickListener {
                    preferences.setReviewValue(reviewId, 1)
                    it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                }
                contentLayout.setOnClickListener {
                    preferences.setReviewValue(reviewId, 0)
                    it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                }
            } else {
                bodyLayout.visibility = View.GONE
                contentLayout.visibility = View.GONE
            }
        }
    }

    /**
     * run is inline, so the plain return below leaves this whole method with a finished binding.
     * Each return@run leaves only the block, carrying the id of the view that was not found.
     */
    override fun initializeViewBinding(view: View): ItemCommentBinding {
        // Resolves every required child view; yields the id of the first one that is missing.
        val missingId = run {
            val avatarImage = ViewBindings.findChildViewById<ImageView>(view, 2131230849)
                ?: return@run 2131230849
            val contentLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131230850)
                ?: return@run 2131230850
            val nameText = ViewBindings.findChildViewById<TextView>(view, 2131230851)
                ?: return@run 2131230851
            // The Space must be present, but it is not kept, since the binding constructor takes
            // no Space.
            ViewBindings.findChildViewById<Space>(view, 2131230892)
                ?: return@run 2131230892
            val dateText = ViewBindings.findChildViewById<TextView>(view, 2131230992)
                ?: return@run 2131230992
            val replyImage = ViewBindings.findChildViewById<ImageView>(view, 2131231174)
                ?: return@run 2131231174
            val bodyLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131231175)
                ?: return@run 2131231175
            val bodyText = ViewBindings.findChildViewById<TextView>(view, 2131231176)
                ?: return@run 2131231176
            val likeImage = ViewBindings.findChildViewById<ImageView>(view, 2131231254)
                ?: return@run 2131231254
            val menuImage = ViewBindings.findChildViewById<ImageView>(view, 2131231291)
                ?: return@run 2131231291
            val moreImage = ViewBindings.findChildViewById<ImageView>(view, 2131231367)
                ?: return@run 2131231367
            val countText = ViewBindings.findChildViewById<TextView>(view, 2131231997)
                ?: return@run 2131231997
            // The cast throws ClassCastException if the layout root is not a ConstraintLayout. The
            // arguments are positional and follow the binding constructor's order.
            return ItemCommentBinding(
                view as ConstraintLayout,
                avatarImage,
                contentLayout,
                nameText,
                dateText,
                replyImage,
                bodyLayout,
                bodyText,
                likeImage,
                menuImage,
                moreImage,
                countText,
            )
        }
        // Reached only when a lookup failed. getResourceName turns the numeric id into its
        // package:type/name form for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
