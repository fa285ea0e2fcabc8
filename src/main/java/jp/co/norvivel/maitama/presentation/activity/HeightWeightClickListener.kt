/*
 * Dispatches taps on the height and weight screen by mode: 0 opens the graph, 1 saves, 2 saves and
 * then opens the graph, and any other value asks to confirm deletion. When no growth record exists
 * yet, saving calls the activity's save at once. Otherwise it waits on a confirmation dialog whose
 * tag, "register" or "registerAndGraph", tells the two save paths apart. Mode 2 first copies the
 * current input texts into the activity's cacheDataForGraph, which is rebuilt on every such tap.
 * Every branch except deletion logs a tap event with the child's birth, record type and month.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.view.View
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.showFragment

internal class HeightWeightClickListener(
    private val activity: HeightWeightSettingsActivity,
    private val mode: Int
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                logEventWithDefaults(
                    activity, "Tap_記録機能", AnalyticsEvents.createTapBundle(
                        "記録情報_身長体重_グラフ表示",
                        activity.birthWithChildren?.birth,
                        activity.targetRecordType,
                        activity.targetMonth
                    )
                )
                // Opens the graph without saving first; mode 2 calls the same method with true,
                // and only after save(false).
                activity.openGraph(false)
            }
            1 -> {
                val heightWeightSettingActivity = activity
                // If data already exists, saving waits for the dialog tagged "register"; otherwise
                // save(true) runs at once.
                if (heightWeightSettingActivity.hasGrowthRecord) {
                    showFragment(
                        heightWeightSettingActivity,
                        AlertDialogFragment.newInstance(
                            heightWeightSettingActivity.getString(R.string.register_confirm_title),
                            heightWeightSettingActivity.getString(R.string.register_confirm_message),
                            heightWeightSettingActivity.getString(R.string.confirm_discard_yes),
                            heightWeightSettingActivity.getString(R.string.confirm_discard_no)
                        ),
                        "register"
                    )
                } else {
                    heightWeightSettingActivity.save(true)
                }
                // Both analytics events are sent as soon as the button is tapped, even when saving
                // still waits on the dialog and the user may decline it.
                MinevelUtil.sendRecordTapped(activity, "記録情報_身長体重_登録完了", activity.targetRecordType, activity.targetMonth)
                logEventWithDefaults(
                    activity, "Tap_記録機能", AnalyticsEvents.createTapBundle(
                        "記録情報_身長体重_登録完了",
                        activity.birthWithChildren?.birth,
                        activity.targetRecordType,
                        activity.targetMonth
                    )
                )
            }
            2 -> {
                logEventWithDefaults(
                    activity, "Tap_記録機能", AnalyticsEvents.createTapBundle(
                        "記録情報_身長体重_登録完了_グラフ表示",
                        activity.birthWithChildren?.birth,
                        activity.targetRecordType,
                        activity.targetMonth
                    )
                )
                // A fresh map drops any keys left from an earlier tap, such as a height entry once
                // the screen is in pregnancy mode, and linkedMapOf keeps insertion order.
                activity.cacheDataForGraph = linkedMapOf()
                val heightWeightSettingActivity = activity
                if (heightWeightSettingActivity.isPregnancyMode) {
                    val binding = heightWeightSettingActivity.binding
                    // Pregnancy mode caches only the weight text as typed, with no scaling.
                    heightWeightSettingActivity.cacheDataForGraph["cacheDataGraphWeight"] =
                        binding.weightInput2.text.toString()
                } else {
                    val binding2 = heightWeightSettingActivity.binding
                    heightWeightSettingActivity.cacheDataForGraph["cacheDataGraphHeight"] = binding2.heightInput.text.toString()
                    val binding3 = heightWeightSettingActivity.binding
                    // Weight stays 0f when the field is empty and is then cached as "0.0".
                    var weight = 0f
                    if (binding3.thirdInput.text.length > 0) {
                        val binding4 = heightWeightSettingActivity.binding
                        // With the height radio checked, the field holds the value scaled by 1000
                        // (see HeightWeightCheckChangeListener), so it is divided back and "3200"
                        // is cached as "3.2"; otherwise the text is parsed as it is.
                        weight = if (binding4.heightRadio.isChecked) {
                            val binding5 = heightWeightSettingActivity.binding
                            binding5.thirdInput.text.toString().toFloat() / 1000
                        } else {
                            val binding6 = heightWeightSettingActivity.binding
                            binding6.thirdInput.text.toString().toFloat()
                        }
                    }
                    heightWeightSettingActivity.cacheDataForGraph["cacheDataGraphWeight"] = weight.toString()
                }
                val heightWeightSettingActivity2 = activity
                val binding7 = heightWeightSettingActivity2.binding
                // The date comes from the label text on screen and the month is stored as a
                // string, so every cached value is a String.
                heightWeightSettingActivity2.cacheDataForGraph["cacheDataGraphDate"] = binding7.unitText.text.toString()
                heightWeightSettingActivity2.cacheDataForGraph["cacheDataGraphMonth"] =
                    heightWeightSettingActivity2.targetMonth.toString()
                val heightWeightSettingActivity3 = activity
                // Same split as mode 1, but the dialog carries its own tag instead of "register".
                if (heightWeightSettingActivity3.hasGrowthRecord) {
                    showFragment(
                        heightWeightSettingActivity3,
                        AlertDialogFragment.newInstance(
                            heightWeightSettingActivity3.getString(R.string.register_confirm_title),
                            heightWeightSettingActivity3.getString(R.string.register_confirm_message),
                            heightWeightSettingActivity3.getString(R.string.confirm_discard_yes),
                            heightWeightSettingActivity3.getString(R.string.confirm_discard_no)
                        ),
                        "registerAndGraph"
                    )
                } else {
                    // The unsaved flag is cleared first, and save(false) is called before
                    // openGraph(true), so the graph opens only after the save call has returned.
                    heightWeightSettingActivity3.hasUnsavedChanges = false
                    heightWeightSettingActivity3.save(false)
                    heightWeightSettingActivity3.openGraph(true)
                }
            }
            else -> {
                // Any other mode only shows the delete confirmation tagged "delete"; this listener
                // deletes nothing itself.
                showFragment(
                    activity,
                    AlertDialogFragment.newInstance(
                        activity.getString(R.string.confirm_delete_title),
                        activity.getString(R.string.confirm_delete_message),
                        activity.getString(R.string.confirm_discard_yes),
                        activity.getString(R.string.confirm_discard_no),
                        false
                    ),
                    "delete"
                )
            }
        }
    }
}
