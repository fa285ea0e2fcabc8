/*
 * Carries out taps on the home screen, with kind choosing the target and enabled choosing between
 * two variants. Kinds 0 and 1 start FoodActivity when enabled and otherwise open the naming page.
 * Kind 2 opens one of two guide links. Any other kind opens a ranking URL built from a base string
 * plus a suffix. Every branch logs an analytics event before it navigates.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.Intent
import androidx.core.os.bundleOf
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults

class MainHomeAction(
    val enabled: Boolean,
    val activity: MainActivity,
    val kind: Int,
) : () -> Unit {
    /**
     * Takes the activity first and forwards to the primary constructor, so both argument orders
     * build the same action.
     */
    constructor(activity: MainActivity, enabled: Boolean, kind: Int) : this(enabled, activity, kind)

    override operator fun invoke() {
        when (kind) {
            0 -> {
                if (enabled) {
                    activity.logEventWithDefaults("Tap_ホーム_食べ物")
                    val intent = Intent(activity, FoodActivity::class.java)
                    activity.startActivity(intent)
                } else {
                    activity.logEventWithDefaults("Tap_ホーム_名づけ")
                    // The page is opened with the child-detail dialog title and a null second
                    // argument.
                    activity.openPage(R.string.createChildDetailDialogTitle, null)
                }
            }
            1 -> {
                if (enabled) {
                    activity.logEventWithDefaults("Tap_ホーム_食べ物")
                    val intent = Intent(activity, FoodActivity::class.java)
                    activity.startActivity(intent)
                } else {
                    activity.logEventWithDefaults("Tap_ホーム_名づけ")
                    activity.openPage(R.string.createChildDetailDialogTitle, null)
                }
            }
            2 -> {
                // The tap is logged under a shared event name, and the specific button goes into
                // the bundle under a key read from resources.
                val key = activity.getString(R.string.logButtonAction)
                activity.logEventWithDefaults(
                    "Tap_COMMON",
                    bundleOf(key to "Tap_ホーム_新百科誘導ボタン")
                )

                // enabled picks the regular link, and its absence picks the non-premium link.
                if (enabled) {
                    activity.openUrl(
                        null,
                        activity.getString(R.string.hometextVallysNewbieLink),
                        null,
                    )
                } else {
                    activity.openUrl(
                        null,
                        activity.getString(R.string.hometextVallysNewbieNonPremiumLink),
                        null,
                    )
                }
            }
            else -> {
                // The URL is the base string followed by the premium or non-premium suffix; the
                // same value is logged as content and then opened.
                val value = activity.getString(R.string.クリック_ハッシュタグ) + when {
                    enabled -> activity.getString(R.string.クリック_ハッシュタグ_premium)
                    else -> activity.getString(R.string.クリック_ハッシュタグ_非premium)
                }
                activity.logEventWithDefaults("Tap_ホーム_ランキングもっと見る", bundleOf("content" to value))
                // A second event records that the ranking list is shown, before the URL opens.
                activity.logEventWithDefaults("SV_ランキング一覧")
                activity.openUrl(
                    null,
                    value,
                    null,
                )
            }
        }
    }
}
