/*
 * Sends one analytics event per invocation, all under Tap_COMMON, with the event's name, category,
 * month and date carried in a bundle. The mode picks one of four escaped name strings: 0, 1 and 2
 * each have their own, and every other value shares the fourth. The pregnant flag picks between
 * two bundle shapes. Because the class is a ()->Unit, it can be passed wherever a plain callback
 * is expected. The counter is a mutable box shared with its creator, so the value logged is
 * whatever it holds at the moment invoke runs, not at construction.
 */
package jp.co.norvivel.maitama.presentation.activity

import androidx.core.os.bundleOf
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import kotlin.jvm.internal.Ref

/**
 * ホーム画面のタップイベント計測クラス
 */
class HomeTapTracker(
    private val pregnant: Boolean,
    private val activity: MainActivity,
    private val counter: Ref.IntRef,
    private val monthValue: Int,
    private val dayValue: Int,
    private val mode: Int,
) : ()->Unit {
    /**
     * Every branch builds the bundle the same way and differs only in the name string and in
     * whether the pregnant shape is used; bundle keys come from string resources, so changing
     * those resources changes the keys sent to analytics.
     */
    override fun invoke() {
        when (mode) {
            0 -> {
                val defaultValue = MainActivity.initFlag
                // The pregnant shape sends category ninshin, takes current_month from
                // counter.element and adds monthValue as calculated_pregnant_month; for example,
                // counter 5, monthValue 7 and dayValue 12 produce current_month "5",
                // calculated_pregnant_month "7" and date "12".
                if (pregnant) {
                    val bundle = bundleOf(
                        activity.getString(R.string.name) to "Tap_\u30db\u30fc\u30e0_\u4eca\u65e5\u306e\u30de\u30de\u3078\u9ad8\u8a55\u4fa1",
                        activity.getString(R.string.category) to "ninshin",
                        activity.getString(R.string.current_month) to counter.element.toString(),
                        activity.getString(R.string.calculated_pregnant_month) to monthValue.toString(),
                        activity.getString(R.string.date) to dayValue.toString(),
                    )
                    // The event type is fixed at Tap_COMMON, and the tap being recorded is
                    // identified only by the name entry inside the bundle.
                    logEventWithDefaults(
                        activity,
                        "Tap_COMMON",
                        bundle
                    )
                } else {
                    // The other shape sends category ikuji, uses monthValue itself as
                    // current_month and omits the calculated month and the counter; for example,
                    // monthValue 3 and dayValue 12 produce current_month "3" and date "12".
                    val bundle = bundleOf(
                        activity.getString(R.string.name) to "Tap_\u30db\u30fc\u30e0_\u4eca\u65e5\u306e\u30de\u30de\u3078\u9ad8\u8a55\u4fa1",
                        activity.getString(R.string.category) to "ikuji",
                        activity.getString(R.string.current_month) to monthValue.toString(),
                        activity.getString(R.string.date) to dayValue.toString(),
                    )
                    logEventWithDefaults(
                        activity,
                        "Tap_COMMON",
                        bundle
                    )
                }
            }
            // Mode 1 builds the same two bundle shapes as mode 0, with a different escaped name
            // string.
            1 -> {
                val defaultValue = MainActivity.initFlag
                if (pregnant) {
                    val bundle = bundleOf(
                        activity.getString(R.string.name) to "Tap_\u30db\u30fc\u30e0_\u4eca\u65e5\u306e\u30de\u30de\u3078\u4f4e\u8a55\u4fa1",
                        activity.getString(R.string.category) to "ninshin",
                        activity.getString(R.string.current_month) to counter.element.toString(),
                        activity.getString(R.string.calculated_pregnant_month) to monthValue.toString(),
                        activity.getString(R.string.date) to dayValue.toString(),
                    )
                    logEventWithDefaults(
                        activity,
                        "Tap_COMMON",
                        bundle
                    )
                } else {
                    val bundle = bundleOf(
                        activity.getString(R.string.name) to "Tap_\u30db\u30fc\u30e0_\u4eca\u65e5\u306e\u30de\u30de\u3078\u4f4e\u8a55\u4fa1",
                        activity.getString(R.string.category) to "ikuji",
                        activity.getString(R.string.current_month) to monthValue.toString(),
                        activity.getString(R.string.date) to dayValue.toString(),
                    )
                    logEventWithDefaults(
                        activity,
                        "Tap_COMMON",
                        bundle
                    )
                }
            }
            // Mode 2 follows the same pattern with its own name string, and again only the
            // pregnant case reads the shared counter.
            2 -> {
                val defaultValue = MainActivity.initFlag
                if (pregnant) {
                    val bundle = bundleOf(
                        activity.getString(R.string.name) to "Tap_\u30db\u30fc\u30e0_\u4eca\u65e5\u306e\u30d1\u30d1\u3078\u9ad8\u8a55\u4fa1",
                        activity.getString(R.string.category) to "ninshin",
                        activity.getString(R.string.current_month) to counter.element.toString(),
                        activity.getString(R.string.calculated_pregnant_month) to monthValue.toString(),
                        activity.getString(R.string.date) to dayValue.toString(),
                    )
                    logEventWithDefaults(
                        activity,
                        "Tap_COMMON",
                        bundle
                    )
                } else {
                    val bundle = bundleOf(
                        activity.getString(R.string.name) to "Tap_\u30db\u30fc\u30e0_\u4eca\u65e5\u306e\u30d1\u30d1\u3078\u9ad8\u8a55\u4fa1",
                        activity.getString(R.string.category) to "ikuji",
                        activity.getString(R.string.current_month) to monthValue.toString(),
                        activity.getString(R.string.date) to dayValue.toString(),
                    )
                    logEventWithDefaults(
                        activity,
                        "Tap_COMMON",
                        bundle
                    )
                }
            }
            else -> {
                // Any mode other than 0, 1 and 2, negative values included, lands here and logs
                // the fourth name string.
                val defaultValue = MainActivity.initFlag
                if (pregnant) {
                    val bundle = bundleOf(
                        activity.getString(R.string.name) to "Tap_\u30db\u30fc\u30e0_\u4eca\u65e5\u306e\u30d1\u30d1\u3078\u4f4e\u8a55\u4fa1",
                        activity.getString(R.string.category) to "ninshin",
                        activity.getString(R.string.current_month) to counter.element.toString(),
                        activity.getString(R.string.calculated_pregnant_month) to monthValue.toString(),
                        activity.getString(R.string.date) to dayValue.toString(),
                    )
                    logEventWithDefaults(
                        activity,
                        "Tap_COMMON",
                        bundle
                    )
                } else {
                    val bundle = bundleOf(
                        activity.getString(R.string.name) to "Tap_\u30db\u30fc\u30e0_\u4eca\u65e5\u306e\u30d1\u30d1\u3078\u4f4e\u8a55\u4fa1",
                        activity.getString(R.string.category) to "ikuji",
                        activity.getString(R.string.current_month) to monthValue.toString(),
                        activity.getString(R.string.date) to dayValue.toString(),
                    )
                    logEventWithDefaults(
                        activity,
                        "Tap_COMMON",
                        bundle
                    )
                }
            }
        }
    }
}
