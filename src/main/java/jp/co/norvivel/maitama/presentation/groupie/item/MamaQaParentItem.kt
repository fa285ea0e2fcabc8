/*
 * Binds one GetMamaQaResponse.OwnerMessage into a Groupie list row whose layout depends on
 * hasChild. bind fills the views both layouts share: a kind label from oshieteKbn, the send
 * month/day and hour:minute parsed from sendDate, a closed marker, the category name when isNew,
 * the title and the comment count. A tap anywhere on the row calls onClick, and the item keeps no
 * state beyond its constructor values.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import jp.co.norvivel.maitama.util.ext.toCalendar

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.rest.response.GetMamaQaResponse

class MamaQaParentItem(
        private val data: GetMamaQaResponse.OwnerMessage,
        private val isNew: Boolean,
        private val hasChild: Boolean,
        val onClick: () -> Unit
) : Item() {

    override fun getLayout(): Int {
        // Both layouts must contain every view id looked up in bind, since the findViewById
        // results are used without null checks.
        return if (hasChild) R.layout.item_mamaqa_parent else R.layout.item_mamaqa_parent_only
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.itemView.let { rootView ->

            rootView.findViewById<TextView>(R.id.oshiete).apply {
                // Maps the oshieteKbn code to its label; any code not listed, null included,
                // yields an empty string.
                text = when (data.oshieteKbn) {
                    "1" -> "おしえて"
                    "5" -> "あつまれ"
                    "6" -> "つぶやき"
                    "7" -> "言わせて"
                    "8" -> "駄"
                    "0" -> "その他"
                    else -> ""
                }
                // An empty label hides the view, so an unknown code leaves no blank space in the
                // row.
                visibility = if (length() == 0) View.GONE else View.VISIBLE
            }

            val sdfOriginal = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
            // sendDate must parse with the yyyyMMddHHmmss pattern; a ParseException becomes null,
            // and the !! then throws.
            val date = try {
                sdfOriginal.parse(data.sendDate)
            } catch (e: ParseException) { null }!!
            val calendar = date.toCalendar()
            rootView.findViewById<TextView>(R.id.sendDate).apply {
                // Calendar.MONTH is zero-based, hence the +1: March reads 2 and is shown as 03,
                // and padStart keeps two digits, so day 5 shows as 05.
                text = "${(calendar[Calendar.MONTH] + 1).toString().padStart(2, '0')}/${(calendar[Calendar.DATE] + 0).toString().padStart(2, '0')}"
            }
            rootView.findViewById<TextView>(R.id.sendTime).apply {
                text = "${(calendar[Calendar.HOUR_OF_DAY] + 0).toString().padStart(2, '0')}:${(calendar[Calendar.MINUTE] + 0).toString().padStart(2, '0')}"
            }

            rootView.findViewById<ImageView>(R.id.shime).run {
                visibility = if (data.closedFlg == "1") View.VISIBLE else View.GONE
            }

            // When isNew is false both the category icon and the name are hidden; when it is true
            // only the name text is set.
            if (isNew) {
                rootView.findViewById<TextView>(R.id.categoryName).apply {
                    text = data.shortForumName
                }
            } else {
                rootView.findViewById<ImageView>(R.id.categoryIcon).visibility = View.GONE
                rootView.findViewById<TextView>(R.id.categoryName).visibility = View.GONE
            }

            rootView.findViewById<TextView>(R.id.message).apply {
                text = data.msgTitle
            }

            rootView.findViewById<TextView>(R.id.commentCount).apply {
                text = data.commentCount.toString()
            }

            rootView.setOnClickListener {
                onClick()
            }
        }
    }
}
