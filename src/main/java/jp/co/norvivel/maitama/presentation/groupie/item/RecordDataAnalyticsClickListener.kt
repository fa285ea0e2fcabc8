/*
 * Handles a tap on a record row by opening its detail view and logging a tap analytics event, at
 * most once per flag. The caller supplies the Ref.BooleanRef, so the once-only state lives outside
 * the listener, and any listeners built with the same ref share it.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.content.Context
import android.view.View
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import kotlin.jvm.internal.Ref

/*AnalyticsClickListener
* 一度だけ詳細表示の処理とタップログ送信を行うクリックリスナー
* */
class RecordDataAnalyticsClickListener(private val clicked: Ref.BooleanRef, private val recordItem: RecordDataItem, private val pageIndex: Int, private val value: Int, private val index: Int, private val startTime: Long, private val endTime: Long, private val context: Context, private val mode: Int): View.OnClickListener{
    override fun onClick(view: View?) {
        // Both branches run the same guarded steps, so mode does not change the outcome.
        when( mode ){
            0 -> {
                val firstIndex = RecordDataItem.FIRST_INDEX

                // The flag is set before the detail call, so a second tap during that call is
                // ignored; nothing here clears it.
                if(!clicked.element) {
                    clicked.element = true

                    recordItem.onDetailClick(pageIndex, value, index, startTime, endTime)

                    // The event bundle carries the item's birth, its target record type and the
                    // row index.
                    logEventWithDefaults(
                        context,
                        "Tap_記録機能",
                        AnalyticsEvents.createTapBundle(
                            "記録情報_身長体重_登録開始",
                            recordItem.birth, recordItem.targetRecordData.record_type, index
                        )
                    )
                }
            }
            else -> {
                val firstIndex = RecordDataItem.FIRST_INDEX

                if(!clicked.element) {
                    clicked.element = true

                    recordItem.onDetailClick(pageIndex, value, index, startTime, endTime)

                    logEventWithDefaults(
                        context,
                        "Tap_記録機能",
                        AnalyticsEvents.createTapBundle(
                            "記録情報_身長体重_登録開始",
                            recordItem.birth, recordItem.targetRecordData.record_type, index
                        )
                    )
                }
            }
        }
    }
}
