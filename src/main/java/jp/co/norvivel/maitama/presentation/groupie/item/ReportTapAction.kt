/*
 * Handles a tap by mode, with staffRep holding a different type in each. In mode 0 it is a
 * BooleanRef that gates opening a PostDetailItem; otherwise it is Preferences, whose room value is
 * logged before the birth report tab is shown.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.text.format.DateFormat
import androidx.core.os.bundleOf
import com.xwray.groupie.viewbinding.BindableItem
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import kotlin.jvm.internal.Ref

/**
 * Action for post item tap and report tab tap
 */
class ReportTapAction(
        val item: BindableItem<*>,
        val staffRep: Any,
        val mode: Int
) : Function0<Unit> {
    override fun invoke() {
        when (mode) {
            0 -> {
                item as PostDetailItem
                // For status values other than 4 and 3 the item action runs; for those two it runs
                // only when the BooleanRef is true.
                if (item.status != 4 && item.status != 3) {
                    item.onItemAction.invoke(item.postKey, item.postIndex, true, item)
                } else {
                    if ((staffRep as Ref.BooleanRef).element) {
                        item.onItemAction.invoke(item.postKey, item.postIndex, true, item)
                    }
                }
            }
            else -> {
                item as PostListViewPagerItem
                val roomInfo = (staffRep as Preferences).roomInfo
                val room = if (roomInfo != null) {
                    // roomInfo is read as year then month, so "20235" parses as 2023 and 5 and is
                    // logged as "202305"; null or unparsable input logs an empty string.
                    val date: Date? = try {
                        SimpleDateFormat("yyyyM", Locale.US).parse(roomInfo)
                    } catch (e: ParseException) {
                        null
                    }
                    if (date != null) DateFormat.format("yyyyMM", date).toString() else ""
                } else {
                    ""
                }
                item.context.logEventWithDefaults("Tap_COMMON", bundleOf(
                    Pair("name", "Tap_ルーム_投稿一覧_出産レポートタブ_導線"),
                    Pair("room", room)
                ))
                item.activity.showBirthReportTab()
            }
        }

    }
}
