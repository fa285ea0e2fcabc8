/*
 * Toggles an expandable header by mode. Mode 0 expands or collapses a CareRecordDataItem and
 * rebuilds its list of records for one hour; any other mode flips the post explanation display
 * flag for a RoomHeaderItem. The untyped target and context are cast per mode, so in mode 0
 * context must be a Context, and in other modes target must be Preferences and context a
 * ViewPostListToolbarBinding.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.content.Context
import android.view.View
import com.xwray.groupie.Section
import com.xwray.groupie.viewbinding.BindableItem
import java.util.regex.Pattern
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.databinding.ItemCareRecordDataBinding
import jp.co.norvivel.maitama.databinding.ViewPostListToolbarBinding
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults

class ToggleClickListener(
    val item: BindableItem<*>,
    val target: Any,
    val context: Any,
    val mode: Int
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> onClick(item as CareRecordDataItem, target as ItemCareRecordDataBinding, context)
            else -> onClick(v, item as RoomHeaderItem, target as Preferences, context as ViewPostListToolbarBinding)
        }
    }

    private fun onClick(
        v: View,
        item: RoomHeaderItem,
        preferences: Preferences,
        binding: ViewPostListToolbarBinding
    ) {
        // Every room listener is notified before the display flag changes.
        for (listener in item.activity.roomManager.listeners) {
            listener.onRoomsRefreshed()
        }
        // A value of 0 means hidden and becomes 1, with the count shown and the open icon; any
        // other value is reset to 0 and the count hidden.
        val display = preferences.postExplanationDisplay
        val iconView = binding.iconView
        val countView = binding.countView
        if (display == 0) {
            preferences.postExplanationDisplay = 1
            countView.visibility = View.VISIBLE
            iconView.setImageResource(R.drawable.shape_header_open)
        } else {
            preferences.postExplanationDisplay = 0
            countView.visibility = View.GONE
            iconView.setImageResource(R.drawable.shape_header_close)
        }
    }

    private fun onClick(
        item: CareRecordDataItem,
        binding: ItemCareRecordDataBinding,
        context: Any
    ) {
        // Clearing first means each tap rebuilds the list from recordData rather than appending
        // duplicates; the rebuild runs on collapse as well as on expand.
        item.recordDataContentsItemList.clear()

        if (!item.expanded) {
            item.expanded = true
            binding.icon2.setImageResource(R.drawable.shape_header_open)
            binding.recyclerView.visibility = View.VISIBLE
        } else {
            item.expanded = false
            binding.icon2.setImageResource(R.drawable.shape_header_close)
            binding.recyclerView.visibility = View.GONE
        }

        for (careRecordMaster in item.recordData) {
            if (careRecordMaster.time.isNotEmpty()) {
                //時間のフォーマットをチェック
                val reg = Pattern.compile("^0+([0-9]+.*)")
                // Only the first two characters of time are examined, so time must have at least
                // two characters and begin with digits, or substring or toInt throws. The pattern
                // strips leading zeros: "09" gives hour 9, "00" gives "0" because [0-9]+ needs one
                // digit, and "12" does not match and stays 12.
                val matcherString =
                    careRecordMaster.time.substring(0, 2)
                var matcher = reg.matcher(matcherString)
                var hour: String = matcherString
                if (matcher.matches()) {
                    hour = matcher.group(1)
                }
                // 同じ時間帯の記録だけを追加
                if (hour.toInt() == item.day) {
                    val contentsItem = CareRecordContentsDataItem(item.activity,
                        careRecordMaster,
                        item.birthWithChildren,
                        item.onRecordEditListener,
                        item.onRecordDeleteListener,
                        item.onPhotoListener,
                        item.onVideoListener,
                        item.onMemoListener,
                        item.onHealthListener,
                        item.onMealListener,
                        item.onSleepListener,
                        item.onDiaperListener,
                        item.onMilkListener,
                        item.onMedicineListener,
                        item.onOtherListener)
                    item.recordDataContentsItemList.add(contentsItem)
                }
            }
        }
        // The adapter is replaced with a single Section of the rebuilt list. A tap event is then
        // logged with the item's birth, tab, month and the combined year, month and day fields.
        item.groupAdapter.update(listOf(Section(item.recordDataContentsItemList)), true)

        (context as Context).logEventWithDefaults(
            "Tap_COMMON",
            AnalyticsEvents.createRecordBundle(
                "Tap_おせわ記録機能_おせわ記録トップ_おせわ記録同時間帯一覧表示",
                item.birthWithChildren?.birth,
                item.selectedTab,
                item.recordMonth,
                item.targetRecordYear + item.targetRecordMonth + item.targetRecordDay
            )
        )
    }
}
