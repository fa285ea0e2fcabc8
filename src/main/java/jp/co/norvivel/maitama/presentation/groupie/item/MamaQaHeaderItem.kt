/*
 * A Groupie row that inflates the item_mamaqa_header layout and binds no data, so the layout's own
 * contents are shown unchanged.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

import jp.co.norvivel.maitama.R

class MamaQaHeaderItem : Item() {

    override fun getLayout(): Int {
        return R.layout.item_mamaqa_header
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
    }
}
