package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View

/**
 * Tap on a thread row's menu arrow: the post id, its user, its level ("1" parent, "2" reply) and
 * whether it is deleted go to the arrow callback, which offers report and delete.
 */
class ActionClickListener(
    private val item: ThemePostDetailItem,
    private val isDeleted: Boolean
) : View.OnClickListener {
    override fun onClick(v: View) {
        val hierarchy = if (item.type == ThemePostDetailItem.Type.Parent) "1" else "2"
        item.onArrowDownClick(item.id, item.userId, hierarchy, isDeleted)
    }
}
