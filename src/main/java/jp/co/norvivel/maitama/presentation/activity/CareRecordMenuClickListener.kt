/*
 * Routes a tap on one item of the care-record top screen's menu to its destination, using the
 * optionIndex fixed when the listener is built. Every branch first logs a "Tap_COMMON" analytics
 * event. Its bundle carries the tap name, the current birth (null when the activity has no
 * birthWithChildren loaded), the record type, the record month and eventTag. The branch then picks
 * the displayed child by indexing children with the saved careMultipleBirthsDisplayOption
 * preference. Most branches pass the birth id, child id and selected date to one of the activity's
 * open*Record methods, while the calendar and feeding-timer branches build an Intent and start
 * another activity. The listener keeps no state of its own and reads the activity's fields only at
 * click time, so it always acts on what the screen shows when tapped, not when it was created.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.Intent
import android.view.View
import jp.co.norvivel.maitama.data.database.entity.Child
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults

/**
 * お世話記録トップのメニュークリックリスナー
 *
 * @property activity お世話記録トップ
 * @property eventTag [AnalyticsEvents.createRecordBundle]に渡すタグ
 * @property birthsId 出産ID
 * @property children 出産の子供
 * @property preferences 設定
 * @property optionIndex メニュー項目のindex
 */
class CareRecordMenuClickListener(
    private val activity: CareRecordActivity,
    private val eventTag: String,
    private val birthsId: Int,
    private val children: List<Child>,
    private val preferences: Preferences,
    private val optionIndex: Int
) : View.OnClickListener {

    /**
     * One listener instance serves exactly one menu item, so the branch is fixed at construction
     * and the View argument is not consulted.
     */
    override fun onClick(v: View) {
        // Indices 0 to 13 each map to one explicit branch, and every other value, including
        // negatives, falls through to the urination (おしっこ) branch below.
        when (optionIndex) {
            // お風呂
            0 -> {
                // Logging comes before navigation, so the event is recorded even if opening the
                // record screen fails afterwards.
                activity.logEventWithDefaults(
                    "Tap_COMMON",
                    AnalyticsEvents.createRecordBundle(
                        "Tap_おせわ記録機能_おせわ記録トップ_フッタ_お風呂",
                        activity.birthWithChildren?.birth,
                        activity.recordType,
                        activity.recordMonth,
                        eventTag))
                // The preference must be a valid index into children, or this throws
                // IndexOutOfBoundsException. For example, with twins [A, B] and the preference set
                // to 1, child B's id is used. With a single child the preference must be 0.
                val targetChildrenId =
                    children[preferences.careMultipleBirthsDisplayOption].id.toInt()
                // These are read from the activity at click time, so a date the user changes after
                // the listener is attached is still picked up.
                val targetYear = activity.targetYear
                val targetMonth = activity.targetMonth
                val targetDay = activity.targetDay
                // Bath (お風呂) records open for the resolved child on the selected date. The same
                // argument pattern is shared by every footer shortcut branch that calls an
                // open*Record method.
                activity.openBathRecord(0, birthsId, targetChildrenId, "", targetYear, targetMonth, targetDay)
            }
            // 体温
            1 -> {
                // The body-temperature (体温) branch differs from the bath branch only in its tap
                // name and in the activity method it calls.
                activity.logEventWithDefaults(
                    "Tap_COMMON",
                    AnalyticsEvents.createRecordBundle(
                        "Tap_おせわ記録機能_おせわ記録トップ_フッタ_体温",
                        activity.birthWithChildren?.birth,
                        activity.recordType,
                        activity.recordMonth,
                        eventTag))
                val targetChildrenId =
                    children[preferences.careMultipleBirthsDisplayOption].id.toInt()
                val targetYear = activity.targetYear
                val targetMonth = activity.targetMonth
                val targetDay = activity.targetDay
                activity.openBodyTemperatureRecord(0, birthsId, targetChildrenId, "", targetYear, targetMonth, targetDay)
            }
            // ごはん
            2 -> {
                // Meals (ごはん) follow the same log, resolve, open sequence.
                activity.logEventWithDefaults(
                    "Tap_COMMON",
                    AnalyticsEvents.createRecordBundle(
                        "Tap_おせわ記録機能_おせわ記録トップ_フッタ_ごはん",
                        activity.birthWithChildren?.birth,
                        activity.recordType,
                        activity.recordMonth,
                        eventTag))
                val targetChildrenId =
                    children[preferences.careMultipleBirthsDisplayOption].id.toInt()
                val targetYear = activity.targetYear
                val targetMonth = activity.targetMonth
                val targetDay = activity.targetDay
                activity.openFoodRecord(0, birthsId, targetChildrenId, "", targetYear, targetMonth, targetDay)
            }
            // くすり
            3 -> {
                // Medicine (くすり) follows the same sequence.
                activity.logEventWithDefaults(
                    "Tap_COMMON",
                    AnalyticsEvents.createRecordBundle(
                        "Tap_おせわ記録機能_おせわ記録トップ_フッタ_くすり",
                        activity.birthWithChildren?.birth,
                        activity.recordType,
                        activity.recordMonth,
                        eventTag))
                val targetChildrenId =
                    children[preferences.careMultipleBirthsDisplayOption].id.toInt()
                val targetYear = activity.targetYear
                val targetMonth = activity.targetMonth
                val targetDay = activity.targetDay
                activity.openMedicineRecord(0, birthsId, targetChildrenId, "", targetYear, targetMonth, targetDay)
            }
            // カレンダー
            4 -> {
                // The tap name here has no フッタ segment, unlike the footer shortcuts, so it is
                // logged as a separate event.
                activity.logEventWithDefaults(
                    "Tap_COMMON",
                    AnalyticsEvents.createRecordBundle(
                        "Tap_おせわ記録機能_おせわ記録トップ_カレンダー",
                        activity.birthWithChildren?.birth,
                        activity.recordType,
                        activity.recordMonth,
                        eventTag))
                // The same child-index precondition applies here as in the other branches.
                val targetChildrenId =
                    children[preferences.careMultipleBirthsDisplayOption].id.toInt()
                // The calendar takes the activity's text-form date fields rather than
                // targetYear/targetMonth/targetDay, and also takes the date-of-birth and birthday
                // text.
                val targetYear = activity.yearText
                val targetMonth = activity.monthText
                val targetDay = activity.dayText
                val targetDateOfBirth = activity.dateOfBirthText
                val targetBirthday = activity.birthdayText
                // The record type and month are passed on so the calendar opens in the same view
                // state as the top screen.
                val targetType = activity.recordType
                val recordMonth = activity.recordMonth
                // The receiving activity can only find these values under these exact key strings,
                // so renaming a key here requires the same change where the extras are read.
                val intent = Intent(activity, CareRecordCalendarActivity::class.java).apply {
                    putExtra("targetBirthId", birthsId)
                    putExtra("targetChildrenId", targetChildrenId)
                    putExtra("targetYear", targetYear)
                    putExtra("targetMonth", targetMonth)
                    putExtra("targetDay", targetDay)
                    putExtra("targetDateOfBirth", targetDateOfBirth)
                    putExtra("targetBirthday", targetBirthday)
                    putExtra("targetType", targetType)
                    putExtra(" recordMonth", recordMonth)
                }
                activity.startActivity(intent)
            }
            // 胎動
            5 -> {
                // Fetal movement (胎動) uses the same open*Record argument pattern as bath and the
                // other footer shortcuts.
                activity.logEventWithDefaults(
                    "Tap_COMMON",
                    AnalyticsEvents.createRecordBundle(
                        "Tap_おせわ記録機能_おせわ記録トップ_フッタ_胎動",
                        activity.birthWithChildren?.birth,
                        activity.recordType,
                        activity.recordMonth,
                        eventTag))
                val targetChildrenId =
                    children[preferences.careMultipleBirthsDisplayOption].id.toInt()
                val targetYear = activity.targetYear
                val targetMonth = activity.targetMonth
                val targetDay = activity.targetDay
                activity.openFetalMovementRecord(0, birthsId, targetChildrenId, "", targetYear, targetMonth, targetDay)
            }
            // ひとこと日記
            6 -> {
                // The one-line diary (ひとこと日記) is logged without the フッタ segment, like the
                // calendar.
                activity.logEventWithDefaults(
                    "Tap_COMMON",
                    AnalyticsEvents.createRecordBundle(
                        "Tap_おせわ記録機能_おせわ記録トップ_ひとこと日記",
                        activity.birthWithChildren?.birth,
                        activity.recordType,
                        activity.recordMonth,
                        eventTag))
                val targetChildrenId = children[preferences.careMultipleBirthsDisplayOption].id.toInt()
                val targetYear = activity.targetYear
                val targetMonth = activity.targetMonth
                val targetDay = activity.targetDay
                // The diary is the only branch that passes the week. Its call takes no leading 0
                // or string argument, unlike the other open*Record calls.
                val week = activity.targetWeek
                activity.openCommentRecord(birthsId, targetChildrenId, targetYear, targetMonth, targetDay, week)
            }
            // 母乳
            7 -> {
                // Breast milk (母乳) follows the shared footer pattern.
                activity.logEventWithDefaults(
                    "Tap_COMMON",
                    AnalyticsEvents.createRecordBundle(
                        "Tap_おせわ記録機能_おせわ記録トップ_フッタ_母乳",
                        activity.birthWithChildren?.birth,
                        activity.recordType,
                        activity.recordMonth,
                        eventTag))
                val targetChildrenId =
                    children[preferences.careMultipleBirthsDisplayOption].id.toInt()
                val targetYear = activity.targetYear
                val targetMonth = activity.targetMonth
                val targetDay = activity.targetDay
                activity.openBreastMilkRecord(0, birthsId, targetChildrenId, "", targetYear, targetMonth, targetDay)
            }
            // 授乳タイマー
            8 -> {
                // The feeding timer (授乳タイマー) is logged without フッタ and starts
                // CareRecordTimerActivity directly instead of calling an open*Record method.
                activity.logEventWithDefaults(
                    "Tap_COMMON",
                    AnalyticsEvents.createRecordBundle(
                        "Tap_おせわ記録機能_おせわ記録トップ_授乳タイマー",
                        activity.birthWithChildren?.birth,
                        activity.recordType,
                        activity.recordMonth,
                        eventTag))
                val targetChildrenId =
                    children[preferences.careMultipleBirthsDisplayOption].id.toInt()
                val targetYear = activity.targetYear
                val targetMonth = activity.targetMonth
                val targetDay = activity.targetDay
                // The activity's recordId and childId are forwarded unchanged as the timer's
                // leftValue and rightValue extras.
                val leftId = activity.recordId
                val rightId = activity.childId
                val targetType = activity.recordType
                val recordMonth = activity.recordMonth
                // The values are put under exactly these keys, with birthsId under
                // "targetRecordId", and the timer activity must read them the same way.
                val intent = Intent(activity, CareRecordTimerActivity::class.java).apply {
                    putExtra("targetRecordId", birthsId)
                    putExtra("targetChildrenId", targetChildrenId)
                    putExtra("targetYear", targetYear)
                    putExtra("targetMonth", targetMonth)
                    putExtra("targetDay", targetDay)
                    putExtra("leftValue", leftId)
                    putExtra("rightValue", rightId)
                    putExtra("targetType", targetType)
                    putExtra(" recordMonth", recordMonth)
                }
                activity.startActivity(intent)
            }
            // ミルク
            9 -> {
                // Formula (ミルク) follows the shared footer pattern.
                activity.logEventWithDefaults(
                    "Tap_COMMON",
                    AnalyticsEvents.createRecordBundle(
                        "Tap_おせわ記録機能_おせわ記録トップ_フッタ_ミルク",
                        activity.birthWithChildren?.birth,
                        activity.recordType,
                        activity.recordMonth,
                        eventTag))
                val targetChildrenId =
                    children[preferences.careMultipleBirthsDisplayOption].id.toInt()
                val targetYear = activity.targetYear
                val targetMonth = activity.targetMonth
                val targetDay = activity.targetDay
                activity.openMilkRecord(0, birthsId, targetChildrenId, "", targetYear, targetMonth, targetDay)
            }
            // さく乳
            10 -> {
                // Pumping (さく乳) follows the shared footer pattern.
                activity.logEventWithDefaults(
                    "Tap_COMMON",
                    AnalyticsEvents.createRecordBundle(
                        "Tap_おせわ記録機能_おせわ記録トップ_フッタ_さく乳",
                        activity.birthWithChildren?.birth,
                        activity.recordType,
                        activity.recordMonth,
                        eventTag))
                val targetChildrenId =
                    children[preferences.careMultipleBirthsDisplayOption].id.toInt()
                val targetYear = activity.targetYear
                val targetMonth = activity.targetMonth
                val targetDay = activity.targetDay
                activity.openMilkingRecord(0, birthsId, targetChildrenId, "", targetYear, targetMonth, targetDay)
            }
            // 寝る
            11 -> {
                // Sleep (寝る) follows the shared footer pattern.
                activity.logEventWithDefaults(
                    "Tap_COMMON",
                    AnalyticsEvents.createRecordBundle(
                        "Tap_おせわ記録機能_おせわ記録トップ_フッタ_寝る",
                        activity.birthWithChildren?.birth,
                        activity.recordType,
                        activity.recordMonth,
                        eventTag))
                val targetChildrenId =
                    children[preferences.careMultipleBirthsDisplayOption].id.toInt()
                val targetYear = activity.targetYear
                val targetMonth = activity.targetMonth
                val targetDay = activity.targetDay
                activity.openSleepRecord(0, birthsId, targetChildrenId, "", targetYear, targetMonth, targetDay)
            }
            // 起きる
            12 -> {
                // Waking (起きる) follows the shared footer pattern.
                activity.logEventWithDefaults(
                    "Tap_COMMON",
                    AnalyticsEvents.createRecordBundle(
                        "Tap_おせわ記録機能_おせわ記録トップ_フッタ_起きる",
                        activity.birthWithChildren?.birth,
                        activity.recordType,
                        activity.recordMonth,
                        eventTag))
                val targetChildrenId =
                    children[preferences.careMultipleBirthsDisplayOption].id.toInt()
                val targetYear = activity.targetYear
                val targetMonth = activity.targetMonth
                val targetDay = activity.targetDay
                activity.openWakeUpRecord(0, birthsId, targetChildrenId, "", targetYear, targetMonth, targetDay)
            }
            // うんち
            13 -> {
                // Bowel movement (うんち) follows the shared footer pattern.
                activity.logEventWithDefaults(
                    "Tap_COMMON",
                    AnalyticsEvents.createRecordBundle(
                        "Tap_おせわ記録機能_おせわ記録トップ_フッタ_うんち",
                        activity.birthWithChildren?.birth,
                        activity.recordType,
                        activity.recordMonth,
                        eventTag))
                val targetChildrenId =
                    children[preferences.careMultipleBirthsDisplayOption].id.toInt()
                val targetYear = activity.targetYear
                val targetMonth = activity.targetMonth
                val targetDay = activity.targetDay
                activity.openPoopRecord(0, birthsId, targetChildrenId, "", targetYear, targetMonth, targetDay)
            }
            // おしっこ
            else -> {
                // This branch also runs for any out-of-range optionIndex, so a wrong index
                // silently opens the urination record instead of failing.
                activity.logEventWithDefaults(
                    "Tap_COMMON",
                    AnalyticsEvents.createRecordBundle(
                        "Tap_おせわ記録機能_おせわ記録トップ_フッタ_おしっこ",
                        activity.birthWithChildren?.birth,
                        activity.recordType,
                        activity.recordMonth,
                        eventTag))
                val targetChildrenId =
                    children[preferences.careMultipleBirthsDisplayOption].id.toInt()
                val targetYear = activity.targetYear
                val targetMonth = activity.targetMonth
                val targetDay = activity.targetDay
                activity.openPeeRecord(0, birthsId, targetChildrenId, "", targetYear, targetMonth, targetDay)
            }
        }
    }
}
