/*
 * Forwards a score, letter and grade id to RecordDataItem.onMamaCommentClick once. The shared
 * BooleanRef flag stays true afterwards, so listeners that share it ignore later taps until the
 * caller resets it.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import kotlin.jvm.internal.Ref

class RecordDataClickListener(
    private val clicked: Ref.BooleanRef,
    private val item: RecordDataItem,
    private val scoreId: Int,
    private val letterId: Int,
    private val gradeNumber: Int
) :
    View.OnClickListener {
    override fun onClick(it: View?) {
        // 2度押し防止
        if (!clicked.element) {
            clicked.element = true
            item.onMamaCommentClick(
                scoreId,
                letterId,
                gradeNumber
            )
        }
    }
}
