/*
 * Shows the rows of a room tab sort list in a RecyclerView, pairing each label with the hint at
 * the same index. The adapter must be built with the two-list constructor: the no-argument one
 * leaves both lists unset, so getItemCount would throw. Row 0 is drawn disabled and not clickable,
 * with its hint hidden.
 */
package jp.co.norvivel.maitama.presentation.room

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import jp.co.norvivel.maitama.R

class RoomTabSortAdapter() : RecyclerView.Adapter<RoomTabSortAdapter.ViewHolder>() {

    lateinit var labelTexts: ArrayList<String>
    lateinit var hintTexts: ArrayList<String>

    /**
     * hintTexts must be at least as long as labelTexts, because the row count comes from
     * labelTexts and binding reads hintTexts at the same position.
     */
    constructor(hintTexts: ArrayList<String>, labelTexts: ArrayList<String>) : this() {
        this.hintTexts = hintTexts
        this.labelTexts = labelTexts
    }

    override fun getItemCount(): Int {
        return labelTexts.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.apply {
            if (position == 0) {
                itemLayout.isEnabled = false
                itemLayout.isClickable = false
                // INVISIBLE rather than GONE keeps the hint's space, so row 0 has the same height
                // as the other rows.
                hintView.visibility = View.INVISIBLE
            } else {
                // Holders are recycled, so a holder that last showed row 0 must be re-enabled here
                // or it would stay disabled.
                itemLayout.isEnabled = true
                itemLayout.isClickable = true
                hintView.visibility = View.VISIBLE
            }
            hintView.text = hintTexts[position]
            labelView.text = labelTexts[position]
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_room_tab_sort, viewGroup, false)
        return ViewHolder(view)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val labelView: TextView = itemView.findViewById(R.id.labelRoomTabSort)
        val hintView: TextView = itemView.findViewById(R.id.hintRoomTabSort)
        val itemLayout: LinearLayout = itemView.findViewById(R.id.itemRoomTabSort)
    }
}
