/*
 * Confirms the user's tag choice on the event selection screen when invoked as a no-argument
 * function. It walks `activity.itemsByKey` once, collecting the ids of selected tags and calling
 * `launch()` on a `RecordTagSaver` for each one. It then reports the confirmation to the Minevel
 * SDK and to analytics, with the joined ids as `selectedTags`, and finally finishes the activity.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults

class EventTagConfirmAction constructor(
    private val activity: EventSelectionActivity,
    private val year: Int,
    private val month: Int,
    private val childId: Int
) : () -> Unit {
    override fun invoke() {

        // Grows by "id," for each selected tag, so tags 3 and 7 give "3,7,", which is trimmed to
        // "3,7" below.
        var categoryName = ""
        activity.itemsByKey.forEach { (_, tagItem) ->
            if (tagItem.isSelected) {
                // 選択タグ情報を追加
                val item = String.format(
                    "%s,",
                    tagItem.tagId.toString()
                )
                categoryName += item
                // タグ情報保存処理をコルーチン内で実行
                val coroutine =
                    RecordTagSaver(
                        activity = activity,
                        tagItem = tagItem,
                        childId = childId
                    )
                coroutine.launch()
            }
        }

        // MinevelSDK用 記録情報_規定タグ選択_登録完了
        MinevelUtil.sendRecordTapped(
            context = activity,
            eventName = "記録情報_規定タグ選択_登録完了",
            ninshinOrIkuji = year,
            month = month
        )

        // With no tags selected the string stays empty, and `substring(0, -1)` would throw, so the
        // trim runs only when something was added.
        if (categoryName.isNotEmpty()) {
            // 最後のカンマを削除
            categoryName = categoryName.substring(0, categoryName.length - 1)
        }
        // 100文字に切り詰める
        if (categoryName.length > 100) {
            // The cut is by character count, so the last id can be truncated partway.
            categoryName = categoryName.substring(0, 100)
        }
        logEventWithDefaults(
            activity,
            "Tap_記録機能",
            AnalyticsEvents.createTapBundle(
                "記録情報_規定タグ選択_登録完了",
                activity.birthWithChildren?.birth,
                year,
                month,
                selectedTags = categoryName
            )
        )

        activity.finish()
    }
}
