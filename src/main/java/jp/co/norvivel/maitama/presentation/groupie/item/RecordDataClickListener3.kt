/*
 * Sends a record comment tap event at most once, guarded by a caller-owned Ref.BooleanRef that the
 * listener sets and never clears. The date parts and the stored mamapapa preference go straight to
 * RecordDataItem.sendRecordCommentTapEvent.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.content.Context
import android.view.View
import jp.co.norvivel.maitama.data.preference.Preferences
import kotlin.jvm.internal.Ref

/*
* 一度だけコメントタップの処理を行うクリックリスナー
* */
class RecordDataClickListener3(private val clicked: Ref.BooleanRef, private val recordItem: RecordDataItem, private val context: Context, private val year: Int, private val month: Int, private val day: Int, private val preferences: Preferences, private val mode: Int): View.OnClickListener{
    override fun onClick(view: View?) {
        // All three mode branches do the same work, so any mode value gives the same result.
        when( mode ){
            0 -> {
                val firstIndex = RecordDataItem.FIRST_INDEX

                if(!clicked.element) {
                    // Setting the flag first turns repeat taps into no-ops until the owner of the
                    // ref resets it.
                    clicked.element = true
                    recordItem.sendRecordCommentTapEvent(context, year, month, day, preferences.mamapapa)
                }
            }
            1 -> {
                val firstIndex = RecordDataItem.FIRST_INDEX

                if(!clicked.element) {
                    clicked.element = true
                    recordItem.sendRecordCommentTapEvent(context, year, month, day, preferences.mamapapa)
                }
            }
            else -> {
                val firstIndex = RecordDataItem.FIRST_INDEX

                if(!clicked.element) {
                    clicked.element = true
                    recordItem.sendRecordCommentTapEvent(context, year, month, day, preferences.mamapapa)
                }
            }
        }
    }
}
