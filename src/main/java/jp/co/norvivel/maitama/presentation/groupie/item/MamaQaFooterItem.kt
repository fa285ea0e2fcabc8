/*
 * Shows the fixed Q&A footer layout; it carries no data, so bind leaves the inflated view
 * unchanged.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import jp.co.norvivel.maitama.R

class MamaQaFooterItem : Item() {

    override fun getLayout(): Int {
        return R.layout.item_mamaqa_footer
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
    }
}
