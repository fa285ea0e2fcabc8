/*
 * Performs one action in the sharing section of the care-record settings screen, selected by the
 * actionIndex given at construction, and is called as a plain no-argument function. Every branch
 * first logs a "Tap_COMMON" event whose bundle holds only the tap name. Index 0, index 3 and the
 * else branch only show a message or a dialog. Indices 1 and 2 open the share-code issue or input
 * screen with the birth's mode, id and child count. Both do nothing beyond logging when the
 * activity has no birthWithChildren loaded.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.Intent
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.showFragment

/**
 * お世話記録設定共有の機能項目
 *
 * @property activity お世話記録設定
 * @property actionIndex 共有アクション種別
 */
class CareRecordSharingActionFunction(private val activity: CareRecordSettingsActivity, private val actionIndex: Int) :
    () -> Unit {

    override fun invoke() {
        when (actionIndex) {
            // Shows the sharing instructions through the activity's showMessage. The null second
            // argument is passed as is.
            0 -> {
                activity.logEventWithDefaults(
                    "Tap_COMMON",
                    AnalyticsEvents.createNameBundle("Tap_おせわ記録機能_おせわ記録設定_共有_手順"))
                activity.showMessage(
                    R.string.fragment_care_record_settings_description_sharing,
                    null)
            }
            // Issuing a code needs a loaded birth. Without one, the tap is logged but no screen
            // opens.
            1 -> {
                activity.logEventWithDefaults(
                    "Tap_COMMON",
                    AnalyticsEvents.createNameBundle("Tap_おせわ記録機能_おせわ記録設定_共有_発行"))
                val birthWithChildren = activity.birthWithChildren
                if (birthWithChildren != null) {
                    val mode = birthWithChildren.birth.mode
                    // The birth id is narrowed to Int before being put in the Intent, so the
                    // receiver must read it as an Int extra.
                    val birthsId = birthWithChildren.birth.id.toInt()
                    // The child count comes from the loaded children list, so a birth with twins
                    // sends 2.
                    val numOfChildren = birthWithChildren.children.size
                    val intent =
                        Intent(activity, CareRecordSharingCodeIssueActivity::class.java).apply {
                            putExtra("mode", mode)
                            putExtra("birthsId", birthsId)
                            putExtra("numOfChildren", numOfChildren)
                        }
                    // Started without a result request, so the settings screen gets nothing back
                    // from the issue screen.
                    activity.startActivity(intent)
                }
            }
            // Entering a code mirrors branch 1 and uses the same three extra keys. Only the target
            // activity and the start mode differ.
            2 -> {
                activity.logEventWithDefaults(
                    "Tap_COMMON",
                    AnalyticsEvents.createNameBundle("Tap_おせわ記録機能_おせわ記録設定_共有_入力"))
                val birthWithChildren = activity.birthWithChildren
                if (birthWithChildren != null) {
                    val mode = birthWithChildren.birth.mode
                    val birthsId = birthWithChildren.birth.id.toInt()
                    val childrenCount = birthWithChildren.children.size
                    val intent =
                        Intent(activity, CareRecordSharingCodeInputActivity::class.java).apply {
                            putExtra("mode", mode)
                            putExtra("birthsId", birthsId)
                            putExtra("numOfChildren", childrenCount)
                        }
                    // Started for a result with request code 1, so the settings activity's result
                    // handling must recognise code 1 to react to the input outcome.
                    activity.startActivityForResult(intent, 1)
                }
            }
            3 -> {
                activity.logEventWithDefaults(
                    "Tap_COMMON",
                    AnalyticsEvents.createNameBundle("Tap_おせわ記録機能_おせわ記録設定_共有_端末数"))
                // A shareMode of 1 selects the sharing title, and every other value, including 0
                // or unset, selects the mode title.
                val shareModeRes = if (activity.shareMode == 1) {
                    R.string.fragment_care_record_settings_title_sharing
                } else {
                    R.string.fragment_care_record_settings_title_mode
                }
                val name = activity.getString(shareModeRes)
                val title = activity.getString(R.string.sharing_check_title)
                // The format string receives the device count first and the chosen name second, so
                // its placeholders must keep that order.
                val message = activity.getString(R.string.sharing_check_message_format, activity.shareUserCount, name)
                // cancelable = false means the dialog can only be closed through its buttons, and
                // "share_check" is the tag it is shown under.
                activity.showFragment(
                    AlertDialogFragment.newInstance(title, message, cancelable = false),
                    "share_check")
            }
            // 停止
            else -> {
                // The else branch serves index 4 and any other unlisted index, so an unexpected
                // value shows the stop dialog.
                activity.logEventWithDefaults(
                    "Tap_COMMON",
                    AnalyticsEvents.createNameBundle("Tap_おせわ記録機能_おせわ記録設定_共有_停止"))
                // As in branch 3, shareMode 1 picks the second message variant, and any other
                // value picks the default one.
                val message = if (activity.shareMode == 1) {
                    activity.getString(R.string.sharing_stopped_message_2)
                } else {
                    activity.getString(R.string.sharing_stopped_message)
                }
                val title = activity.getString(R.string.sharing_stopped_title)
                // Unlike the check dialog, this one sets an explicit OK button text, is left
                // cancelable by default and uses the tag "share_stopped".
                activity.showFragment(
                    AlertDialogFragment.newInstance(title, message, positiveButtonText = activity.getString(R.string.ok)),
                    "share_stopped")
            }
        }
    }
}
