/*
 * One click listener serves several screens and picks its behaviour from the type code given at
 * construction. The three untyped slots are cast differently for each type, so a caller must put
 * the matching objects in the matching positions or the cast throws. The post and tutorial
 * branches check a busy flag before launching coroutine work on the activity. The record-comment
 * branch either asks for confirmation or saves directly, then logs analytics. The care-record
 * branch cycles a display option and reloads, and any other code opens a height/weight unit
 * picker.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.app.AlertDialog
import android.view.Gravity
import android.view.View
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.domain.util.CalcLogicManager
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.showFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class ActivityClickListener(
    private val activity: Any?,
    private val second: Any?,
    private val third: Any?,
    private val type: Int
) : View.OnClickListener {

    /**
     * Codes 0 to 4 have their own branches; any other value falls to the else branch, which
     * expects a HeightWeightSettingsActivity and two IntRefs.
     */
    companion object {
        const val TYPE_POST = 0
        const val TYPE_POST_DETAIL = 1
        const val TYPE_RECORD_COMMENT = 2
        const val TYPE_TUTORIAL = 3
        const val TYPE_CARE_RECORD = 4
    }

    /**
     * Puts the birth list in the second slot and the preferences in the third, which is the layout
     * the TYPE_CARE_RECORD branch reads.
     */
    constructor(
        activity: CareRecordActivity,
        pref: Preferences,
        safeBirthList: ArrayList<*>
    ) : this(activity, safeBirthList, pref, TYPE_CARE_RECORD)

    override fun onClick(view: View?) {
        when(type){
            TYPE_POST -> {
                val activity = this.activity as PostActivity
                val pref = this.third as Preferences

                // The flag is set before the coroutine starts, so a second tap while sending
                // returns at once; nothing in this branch sets it back to false.
                if (activity.isSending) return
                activity.isSending = true

                // Stays 0 when no Birth is given, and that 0 is what the coroutine receives.
                var ageInMonths = 0
                val safe = this.second as Birth?
                if (safe != null) {
                    // For mode 1 the age comes from the first value of weekOrMonthWithDay; for any
                    // other mode it is worked out from the stored birthday string.
                    if (safe.mode != 1) {
                        val birthday = safe.birthday
                        val date: Date? = if (birthday != null) {
                            try {
                                // Locale.US keeps the digit parsing independent of the device
                                // locale. A parse failure becomes null, and checkNotNull below
                                // then throws IllegalStateException, just as it does for a missing
                                // birthday.
                                SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(birthday)
                            } catch (e: ParseException) {
                                null
                            }
                        } else {
                            null
                        }
                        checkNotNull(date) { "birthday is null" }
                        val age = CalcLogicManager.calcAge(date)
                        val years = age.first
                        val months = age.second
                        // Folds the age into whole months, so 2 years and 3 months give 27 and 0
                        // years and 5 months give 5.
                        ageInMonths = if (years > 0) years * 12 + months else months
                    } else {
                        ageInMonths = safe.weekOrMonthWithDay().first
                    }
                }
                activity.launch(block = PostActivityOnCreateCoroutine(activity, pref, safe, ageInMonths))
            }
            TYPE_POST_DETAIL -> {
                val activity = this.activity as PostDetailActivity

                // 処理中フラグ
                if (activity.posting) return

                val pref = this.third as Preferences
                val birth = this.second as Birth?
                // The post is sent by the screen's own posting listener, which sets posting itself.
                PostDetailActivityOnCreate8(activity, pref).onClick(view!!)
            }
            TYPE_RECORD_COMMENT -> {
                // Here the first slot holds a BooleanRef rather than an activity, and its value
                // decides whether a confirmation dialog is shown.
                val needsConfirm = (this.activity as Ref.BooleanRef).element
                val commentActivity = this.second as RecordCommentActivity

                if (needsConfirm) {
                    val title = commentActivity.getString(2131755648)
                    // The title, message and both button labels are string resources looked up by
                    // id. The tag must stay "register" so that it matches the tag the direct path
                    // passes to onPositiveClick.
                    commentActivity.showFragment(
                        AlertDialogFragment.newInstance(
                            title,
                            commentActivity.getString(2131755647),
                            commentActivity.getString(2131755959),
                            commentActivity.getString(2131755546)
                        ),
                        "register"
                    )
                } else {
                    // Saving is the screen's own answer to the "register" dialog, which also
                    // closes the screen.
                    commentActivity.onPositiveClick("register")
                }

                val pref = this.third as Preferences
                // Only mamapapa == 1 selects the first event name; every other value selects the
                // second.
                val eventName = if (pref.mamapapa == 1) {
                    "\u8a18\u9332\u60c5\u5831_\u30de\u30de\u30b3\u30e1\u30f3\u30c8_\u767b\u9332\u5b8c\u4e86"
                } else {
                    "\u8a18\u9332\u60c5\u5831_\u30d1\u30d1\u30b3\u30e1\u30f3\u30c8_\u767b\u9332\u5b8c\u4e86"
                }
                // Runs on every tap, whether the dialog was shown or the comment was saved
                // directly.
                MinevelUtil.sendRecordEvent(
                    commentActivity,
                    eventName,
                    commentActivity.targetRecordType,
                    commentActivity.targetMonth
                )

                // コメントは先頭100文字までを送信
                val comment = if (commentActivity.binding.editComment.text.length > 100) {
                    commentActivity.binding.editComment.text.subSequence(0, 100).toString()
                } else {
                    // Comments of 100 characters or fewer are passed through as the Editable
                    // itself and become a String through toString in the bundle below; for
                    // example, a 150-character comment is cut to characters 0 to 99.
                    commentActivity.binding.editComment.text
                }
                commentActivity.logEventWithDefaults(
                    "Tap_\u8a18\u9332\u6a5f\u80fd",
                    AnalyticsEvents.createTapBundle(
                        eventName,
                        commentActivity.birthWithChildren?.birth,
                        commentActivity.targetRecordType,
                        commentActivity.targetMonth,
                        comment.toString()
                    )
                )
            }
            TYPE_TUTORIAL -> {
                // In this branch the first slot is a busy flag held in a BooleanRef, set only on
                // the last page, so taps after that are ignored while the tutorial flag is saved.
                val activity = this.activity as Ref.BooleanRef

                // 処理中フラグ
                if (activity.element) return

                val bindingAdapter = this.second as RecordTutorialActivity

                with(bindingAdapter) {
                    with(binding) {
                        // 次のページがあればページを切り替え
                        val currentItem = viewPager.currentItem
                        // With 4 pages, a tap on page index 2 moves to 3, and a tap on index 3
                        // starts the closing path.
                        if (currentItem < tutorialPages.size - 1) {
                            viewPager.currentItem = currentItem + 1
                        }
                        // 最後のページなら閉じる
                        else {
                            activity.element = true
                            // The qualified receiver keeps the lookup on this listener inside the
                            // two nested with blocks.
                            val pref = this@ActivityClickListener.third as Preferences
                            launch(
                                block = TutorialFlagSaver(pref, bindingAdapter)
                            )
                        }
                    }
                }
            }
            TYPE_CARE_RECORD -> {
                val activity = this.activity as CareRecordActivity

                // Logging happens before the option changes, so the bundle records the screen
                // state at the moment of the tap. Month and day are zero-padded, so month 3 and
                // day 7 follow the year as "0307".
                activity.logEventWithDefaults(
                    "Tap_COMMON",
                    AnalyticsEvents.createRecordBundle(
                        name = "Tap_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u304a\u305b\u308f\u8a18\u9332\u30c8\u30c3\u30d7_\u8d64\u3061\u3083\u3093\u8868\u793a\u5909\u66f4",
                        birth = activity.birthWithChildren?.birth,
                        mode = activity.recordType,
                        recordMonth = activity.recordMonth,
                        recordDate = "${activity.targetYear}${
                            activity.targetMonth.toString().padStart(2, '0')
                        }${activity.targetDay.toString().padStart(2, '0')}"
                    )
                )

                val pref = this.third as Preferences
                // Trace: 2 goes to 1; 1 goes to 0 when the list has exactly 2 entries and to 2
                // otherwise; 0 and any other value go up by one. With two births the option
                // toggles between 0 and 1; otherwise it runs 0, 1, 2, 1, 2.
                pref.careMultipleBirthsDisplayOption = if (pref.careMultipleBirthsDisplayOption == 2 ||
                    (pref.careMultipleBirthsDisplayOption == 1 && (this.second as ArrayList<*>).size == 2)
                ) {
                    pref.careMultipleBirthsDisplayOption - 1
                } else {
                    pref.careMultipleBirthsDisplayOption + 1
                }

                // Reloads the screen so that it shows the option just written to preferences.
                activity.reloadActivity(true)
            }
            else -> {
                val activity = this.activity as HeightWeightSettingsActivity
                // The heights and weights are read from the IntRefs at tap time, so the listener
                // gets the values current when the button is pressed.
                val birthHeight = (this.second as Ref.IntRef).element
                val birthWeight = (this.third as Ref.IntRef).element

                // Index 0 is height and index 1 is weight; the item listener receives the index of
                // the tapped row, so this order must match what it expects.
                val attrsArray = arrayOfNulls<String>(2)
                attrsArray[0] = activity.getString(R.string.alert_dialog_unit_height)
                attrsArray[1] = activity.getString(R.string.alert_dialog_unit_weight)

                val dialog = AlertDialog.Builder(activity)
                    .setItems(attrsArray, HeightWeightSettingsClickListener(activity, birthHeight, birthWeight))
                    .setNegativeButton(activity.getString(R.string.common_cancel), null)
                    .setCancelable(false)
                    .create()
                // The window exists once create has run, and it is set before show so that the
                // dialog first appears centred.
                dialog.window?.attributes?.gravity = Gravity.CENTER

                dialog.show()
            }
        }
    }
}
