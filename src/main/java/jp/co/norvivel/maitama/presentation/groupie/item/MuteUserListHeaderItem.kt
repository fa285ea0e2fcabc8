/*
 * A list header makes each place where the mute_list_title_supl string appears in its title
 * tappable. A tap opens a message dialog with the mute_list_title_dialog text through the
 * activity. The spans are built from whatever text the title view already holds, so the layout
 * must set that text before bind runs.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import java.util.regex.Pattern
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemMuteUserListHeaderBinding
import jp.co.norvivel.maitama.presentation.activity.MuteUserListActivity

class MuteUserListHeaderItem(
    private val activity: MuteUserListActivity
) : BindableItem<ItemMuteUserListHeaderBinding>() {

    override fun getLayout(): Int {
        return R.layout.item_mute_user_list_header
    }

    override fun bind(viewBinding: ItemMuteUserListHeaderBinding, position: Int) {

        val context = viewBinding.root.context

        viewBinding.titleText.also { textView ->
            val displayName = context.resources.getString(R.string.mute_list_title_supl)
            // If nothing matches, the text is assigned back without any clickable span.
            val spannable = SpannableString(textView.text)
            // The resource string is compiled as a regular expression, so the matcher uses regex
            // rules on it.
            val pattern = Pattern.compile(displayName)
            val result = pattern.matcher(textView.text)

            while (result.find()) {
                // Each match gets its own span covering [start, end). For example, a match at
                // characters 4 to 8 makes only those four characters tappable.
                spannable.setSpan(object : ClickableSpan() {
                    override fun onClick(view: View) {
                        activity.showMessageDialog(
                            null,
                            context.getString(R.string.mute_list_title_dialog),
                            null
                        )
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // This keeps the link colour from the default draw state but drops the
                        // underline.
                        ds.isUnderlineText = false
                    }
                }, result.start(), result.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }

            textView.text = spannable
            // Without LinkMovementMethod, the TextView does not send taps to
            // ClickableSpan.onClick.
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun initializeViewBinding(view: View): ItemMuteUserListHeaderBinding {
        return ItemMuteUserListHeaderBinding.bind(view)
    }
}
