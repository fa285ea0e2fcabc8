/*
 * Renders one child message of a Q&A response as a clickable row, picking the middle or end layout
 * by hasNext; msgLevel "2" gets the deeper indent and a dotted divider, any other level the
 * first-level look.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.graphics.Color
import android.view.View
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.rest.response.GetMamaQaResponse
import kotlinx.android.synthetic.main.item_mamaqa_child_middle.view.*

class MamaQaChildItem(
    private val data: GetMamaQaResponse.ChildMessage,
    private val hasNext: Boolean,
    private val onClick: () -> Unit
) : Item() {

    // The synthetic view references come from the middle layout, so the end layout needs views
    // with the same ids.
    override fun getLayout(): Int {
        return when (hasNext) {
            true -> R.layout.item_mamaqa_child_middle
            else -> R.layout.item_mamaqa_child_end
        }
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.itemView.let { holder ->
            when (data.msgLevel) {
                "1" -> {
                    holder.indent1.visibility = View.VISIBLE
                    holder.indent2.visibility = View.GONE
                }
                "2" -> {
                    holder.indent1.visibility = View.INVISIBLE
                    holder.indent2.visibility = View.VISIBLE
                }
                else -> {
                    holder.indent1.visibility = View.VISIBLE
                    holder.indent2.visibility = View.GONE
                }
            }
            if (data.msgLevel == "2") {
                val params = holder.border.layoutParams
                // Heights are dp scaled by density, e.g. density 3.0 gives 9 px for level 2 and 6
                // px otherwise.
                val dpi = holder.context.resources.displayMetrics.density
                params.height = (dpi * 3).toInt()
                holder.border.setBackgroundResource(R.drawable.mama_dot_line)
            } else {
                val params = holder.border.layoutParams
                val dpi = holder.context.resources.displayMetrics.density
                params.height = (dpi * 2).toInt()
                holder.border.setBackgroundColor(Color.parseColor("#F4F1EE"))
            }
            holder.message.text = data.msgTitle
            holder.setOnClickListener {
                onClick()
            }
        }
    }
}
