/*
 * One click listener class serves many screens: it switches on the index it was built with and
 * casts target to the activity that index expects. It then runs that screen's button action.
 * Depending on the branch, the action starts a coroutine through the activity's launch for suspend
 * work, opens another screen with an Intent, logs an analytics event, shows a dialog or finishes
 * the activity. The index and the target must match, or the cast throws ClassCastException. Any
 * index outside 0–18 falls to the else branch, which treats the target as TermsActivity.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.os.bundleOf
import java.io.Serializable
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.showFragment
import kotlinx.coroutines.launch

/**
 * 複数の Activity で使う OnClickListener。
 * index で処理を切り替え、target を該当する Activity として扱う。
 */
class ActivityClickHandler(@JvmField val target: Any, @JvmField val index: Int) : View.OnClickListener {
    /**
     * The clicked view v is used only by branch 0, which passes it on to submitShareCode.
     */
    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                val bundle = bundleOf("name" to "Tap_おせわ記録機能_おせわ記録設定_共有コード入力_開始")
                val activity = target as CareRecordSharingCodeInputActivity
                activity.logEventWithDefaults("Tap_COMMON", bundle)
                val code = activity.binding.nameInput.text.toString()
                val passcode = activity.binding.codeInput.text.toString()
                // 入力がそれぞれ 8 文字・6 文字以上なら登録処理を開始する
                if (code.length >= 8 && passcode.length >= 6) {
                    // submitShareCode runs in the activity's coroutine scope, so onClick returns
                    // before the submission finishes.
                    activity.launch {
                        activity.submitShareCode(v, code, passcode)
                    }
                } else {
                    // This branch runs when either input is too short. For example, an 8-character
                    // code with a 5-character passcode fails the check. The same string resource
                    // is logged as the error value and shown as the dialog body.
                    val message = activity.getString(2131755188)
                    activity.logEventWithDefaults(
                        "Error_COMMON",
                        AnalyticsEvents.createNameValueBundle("Error_おせわ記録機能_おせわ記録設定_共有コード入力_開始", message)
                    )
                    val title = activity.getString(2131755190)
                    // The error dialog is created with cancelable = false and added under the tag
                    // "baby_status_error".
                    activity.showFragment(
                        AlertDialogFragment.newInstance(title, activity.getString(2131755188), cancelable = false),
                        "baby_status_error"
                    )
                }
            }
            1 -> {
                val activity = target as CommunityTutorialActivity
                val currentItem = activity.binding.viewPager.currentItem
                // With 3 pages, items 0 and 1 swap the next-button image and advance one page. On
                // item 2, the last page, the tutorial is completed instead.
                if (currentItem < activity.pages.size - 1) {
                    activity.binding.nextButton.setImageResource(2131165327)
                    activity.binding.viewPager.currentItem = currentItem + 1
                } else {
                    activity.launch {
                        activity.completeTutorial()
                    }
                }
            }
            2 -> {
                val activity = target as FirstMessageActivity
                activity.launch {
                    activity.goToNextScreen()
                }
            }
            3 -> {
                // Tap_本人情報入力_保存
                val activity = target as MamapapaSettingActivity
                activity.logEventWithDefaults("Tap_本人情報入力_保存")
                activity.launch {
                    activity.saveSettings()
                }
            }
            4 -> {
                val activity = target as TutorialActivity
                val currentItem = activity.binding.viewPager.currentItem
                // This works like branch 1, but the button image is not changed.
                if (currentItem < activity.pages.size - 1) {
                    activity.binding.viewPager.currentItem = currentItem + 1
                } else {
                    activity.launch {
                        activity.completeTutorial()
                    }
                }
            }
            5 -> {
                val activity = target as ViolationPostReportActivity
                Preferences.of(activity.applicationContext)
                // 二重送信を防ぐ
                if (!activity.isReporting) {
                    // The flag is set before the coroutine starts, so a second tap that comes
                    // before sendReport runs finds it already set. This handler never clears it.
                    activity.isReporting = true
                    activity.launch {
                        activity.sendReport()
                    }
                }
            }
            6 -> {
                val activity = target as ViolationUserReportActivity
                // The preferences read here are handed to sendReport.
                val preferences = Preferences.of(activity.applicationContext)
                // 二重送信を防ぐ
                if (!activity.isReporting) {
                    activity.isReporting = true
                    activity.launch {
                        activity.sendReport(preferences)
                    }
                }
            }
            7 -> {
                val context = target as AnswerCompletedActivity
                // A fixed custom-scheme URI is opened with ACTION_VIEW. If no app handles the
                // scheme, startActivity throws ActivityNotFoundException.
                val uri = Uri.parse("tamahiyoapp://0101")
                context.startActivity(Intent("android.intent.action.VIEW", uri))
            }
            8 -> {
                // Tap_カレンダー_成長早見表_ヘッダ
                val activity = target as CalendarActivity
                activity.logEventWithDefaults("Tap_カレンダー_成長早見表_ヘッダ")
                val intent = Intent(activity, GrowthChartActivity::class.java)
                // The null is cast to Serializable so that Kotlin can pick a putExtra overload.
                // Both keys are present in the extras but hold null.
                intent.putExtra("intent_week", null as Serializable?)
                intent.putExtra("intent_month", null as Serializable?)
                activity.startActivity(intent)
            }
            9 -> (target as CareRecordBodyTemperatureUnitActivity).finish()
            10 -> (target as CareRecordBreastMilkAmountActivity).finish()
            11 -> (target as CareRecordMilkAmountActivity).finish()
            12 -> (target as CareRecordMilkingAmountActivity).finish()
            13 -> (target as CouponDetailActivity).finish()
            14 -> {
                val activity = target as FirstFlowConfigParentActivity
                // thirdRadio picks the pregnancy screen; otherwise the raise screen opens. Both
                // pass mamapapa as 1 when firstRadio is checked and 2 otherwise, so a checked
                // second radio gives 2.
                if (activity.binding.thirdRadio.isChecked) {
                    val mamapapa = if (!activity.binding.firstRadio.isChecked) 2 else 1
                    val intent = Intent(activity, ConfigBabyPregnancyActivity::class.java)
                    intent.putExtra("mamapapa", mamapapa)
                    activity.startActivity(intent)
                } else {
                    val mamapapa = if (!activity.binding.firstRadio.isChecked) 2 else 1
                    val intent = Intent(activity, ConfigBabyRaiseActivity::class.java)
                    intent.putExtra("mamapapa", mamapapa)
                    activity.startActivity(intent)
                }
            }
            15 -> {
                // Tap_成長早見表_カレンダー
                val activity = target as GrowthChartActivity
                activity.logEventWithDefaults("Tap_成長早見表_カレンダー")
                val intent = Intent(activity, CalendarActivity::class.java)
                // The raw flag value is added to the intent's flags before CalendarActivity
                // starts.
                intent.addFlags(67141632)
                activity.startActivity(intent)
            }
            16 -> (target as HeightWeightGraphWebActivity).finish()
            // Index 17 passes the work on to the MainActivityAction function object.
            17 -> (target as MainActivityAction).invoke()
            18 -> {
                val activity = target as RecordCommentActivity
                val title = activity.getString(2131755646)
                // The dialog gets a title, a message and two button labels from string resources,
                // plus a trailing false passed by position, and is added under the tag "delete".
                activity.showFragment(
                    AlertDialogFragment.newInstance(
                        title,
                        activity.getString(2131755645),
                        activity.getString(2131755959),
                        activity.getString(2131755546),
                        false
                    ),
                    "delete"
                )
            }
            else -> {
                // Every index outside 0–18 ends here and opens WebActivity with the title 利用規約 and
                // a URL taken from a string resource.
                val context = target as TermsActivity
                val url = context.getString(2131755936)
                context.startActivity(WebActivity.createIntent(context, "利用規約", url))
            }
        }
    }
}
