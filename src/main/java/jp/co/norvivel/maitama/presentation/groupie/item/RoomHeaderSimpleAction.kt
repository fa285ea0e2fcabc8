/*
 * Click lambda for the room header that always runs the manner-link callback. Type 0 and every
 * other type take the same path.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View

/**
 * ルームヘッダーのアクションを分岐管理するlambda<br>
 */
class RoomHeaderSimpleAction(
    val headerItem: RoomHeaderItem,
    val type: Int
) : (View) -> Unit {

    override fun invoke(p1: View) {
        when (type) {
            0 -> {
                headerItem.onMannerLinkClick.invoke()
            }

            else -> headerItem.onMannerLinkClick.invoke()
        }
    }
}
