/*
 * Looks up the row's item_name TextView once, so each bind reuses it without searching again.
 */
package jp.co.norvivel.maitama.presentation.flexbox

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.co.norvivel.maitama.R

class EventTagListViewHolder(
    view: View,
) : RecyclerView.ViewHolder(view) {
    val itemName: TextView = view.findViewById(R.id.item_name)
}
