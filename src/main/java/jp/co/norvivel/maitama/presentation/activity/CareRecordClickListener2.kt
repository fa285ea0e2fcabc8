/*
 * Handles three kinds of click picked by type. Type 0 moves the care-record target date one day
 * back and type 1 moves it one day forward, each shifting the related dates, logging the tap and
 * reloading the screen. Any other type advances a tutorial pager and, on its last page, finishes
 * the pregnancy or raise tutorial. extra and serializableExtra change meaning with type: a
 * Calendar and SimpleDateFormat for the date moves, Preferences and a String for the tutorial. The
 * shared isClicked flag blocks repeat handling through the same Ref.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.view.View
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate
import org.threeten.bp.Month
import org.threeten.bp.format.DateTimeFormatter
import java.io.Serializable
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * mode picks which dates shift in the date branches, and pregnancy pages versus raise pages in the
 * tutorial branch.
 */
class CareRecordClickListener2(
  val isClicked: Ref.BooleanRef,
  val activity: BaseActivity,
  val mode: Int,
  val extra: Any,
  val serializableExtra: Serializable,
  val type: Int
) : View.OnClickListener {
  override fun onClick(view: View?) {
    when (type) {
      0 -> {
        // The flag is set before any work and this listener never clears it, so a second tap does
        // nothing until code holding the same Ref resets it.
        if (!isClicked.element) {
          isClicked.element = true
          val careRecordActivity = activity as CareRecordActivity
          // The concatenation must form eight digits, so month and day must stay zero-padded or
          // the parse throws. The assignments below keep that padding.
          val date = LocalDate.parse(
            "${careRecordActivity.targetYear}${careRecordActivity.targetMonth}${careRecordActivity.targetDay}",
            DateTimeFormatter.ofPattern("yyyyMMdd")
          )
          // 日付を1日戻す
          careRecordActivity.targetYear = date.plusDays(-1L).year.toString()
          // Month.of(...).value returns the same number, so %02d pads, for example, 3 to "03". On
          // the first of a month the day before falls in the previous month, and on the first of
          // January in the previous year.
          careRecordActivity.targetMonth = String.format("%02d", Month.of(date.plusDays(-1L).monthValue).value)
          careRecordActivity.targetDay = String.format("%02d", date.plusDays(-1L).dayOfMonth)
          // The day name is the upper-case English enum name, matched against string resources in
          // dayOfWeekLabel.
          careRecordActivity.targetWeek = dayOfWeekLabel(careRecordActivity, date.plusDays(-1L).dayOfWeek.name)
          // These casts throw ClassCastException if the listener was built with other extras for a
          // date type.
          val format: DateFormat = serializableExtra as SimpleDateFormat
          val calendar = extra as Calendar
          // The counts are reckoned from today, so the due date (recordDate) and the birthday
          // (startDate) move a day later for a day earlier. With mode 1 only recordDate moves. In
          // other modes startDate always moves, and recordDate moves with it only when dayCount is
          // at most 0.
          if (mode == 1) {
            calendar.time = careRecordActivity.recordDate
            // The Calendar is shared and its previous time is overwritten, so it is set from the
            // current date before each add.
            calendar.add(Calendar.DATE, 1)
            val newRecordDate = calendar.time
            careRecordActivity.recordDate = newRecordDate
            careRecordActivity.dateOfBirthText = format.format(newRecordDate)
          } else {
            val recordDate = careRecordActivity.recordDate
            if (recordDate != null && careRecordActivity.dayCount <= 0) {
              calendar.time = recordDate
              calendar.add(Calendar.DATE, 1)
              val newRecordDate = calendar.time
              careRecordActivity.recordDate = newRecordDate
              careRecordActivity.dateOfBirthText = format.format(newRecordDate)
            }
            calendar.time = careRecordActivity.startDate
            calendar.add(Calendar.DATE, 1)
            val newStartDate = calendar.time
            careRecordActivity.startDate = newStartDate
            careRecordActivity.birthdayText = format.format(newStartDate)
          }
          // children may be null, and then null is passed as the birth value.
          val children = careRecordActivity.birthWithChildren
          // The logged date is the new target date in yyyyMMdd form, read after the fields were
          // updated.
          careRecordActivity.logEventWithDefaults(
            "Tap_COMMON",
            AnalyticsEvents.createRecordBundle(
              "Tap_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u304a\u305b\u308f\u8a18\u9332\u30c8\u30c3\u30d7_\u65e5\u4ed8\u5909\u66f4",
              children?.birth,
              careRecordActivity.recordType,
              careRecordActivity.recordMonth,
              "${careRecordActivity.targetYear}${careRecordActivity.targetMonth}${careRecordActivity.targetDay}"
            )
          )
          // Reloading comes last so the screen is rebuilt from the already-updated dates and
          // texts.
          careRecordActivity.reloadActivity(false)
        }
      }
      1 -> {
        if (!isClicked.element) {
          isClicked.element = true
          val careRecordActivity = activity as CareRecordActivity
          // This mirrors type 0 with every shift reversed: the target goes forward one day and the
          // related dates go one day earlier.
          val date = LocalDate.parse(
            "${careRecordActivity.targetYear}${careRecordActivity.targetMonth}${careRecordActivity.targetDay}",
            DateTimeFormatter.ofPattern("yyyyMMdd")
          )
          // 日付を1日進める
          careRecordActivity.targetYear = date.plusDays(1L).year.toString()
          careRecordActivity.targetMonth = String.format("%02d", Month.of(date.plusDays(1L).monthValue).value)
          careRecordActivity.targetDay = String.format("%02d", date.plusDays(1L).dayOfMonth)
          careRecordActivity.targetWeek = dayOfWeekLabel(careRecordActivity, date.plusDays(1L).dayOfWeek.name)
          val format: DateFormat = serializableExtra as SimpleDateFormat
          val calendar = extra as Calendar
          // In mode 1 only recordDate and its text move, here one day earlier.
          if (mode == 1) {
            calendar.time = careRecordActivity.recordDate
            calendar.add(Calendar.DATE, -1)
            val newRecordDate = calendar.time
            careRecordActivity.recordDate = newRecordDate
            careRecordActivity.dateOfBirthText = format.format(newRecordDate)
          } else {
            val recordDate = careRecordActivity.recordDate
            // The bound here is strictly below 0, unlike the at-most-0 check when stepping
            // back. With dayCount at 0, only startDate moves.
            if (recordDate != null && careRecordActivity.dayCount < 0) {
              calendar.time = recordDate
              calendar.add(Calendar.DATE, -1)
              val newRecordDate = calendar.time
              careRecordActivity.recordDate = newRecordDate
              careRecordActivity.dateOfBirthText = format.format(newRecordDate)
            }
            // startDate moves one day earlier on every forward step outside mode 1.
            calendar.time = careRecordActivity.startDate
            calendar.add(Calendar.DATE, -1)
            val newStartDate = calendar.time
            careRecordActivity.startDate = newStartDate
            careRecordActivity.birthdayText = format.format(newStartDate)
          }
          val children = careRecordActivity.birthWithChildren
          careRecordActivity.logEventWithDefaults(
            "Tap_COMMON",
            AnalyticsEvents.createRecordBundle(
              "Tap_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u304a\u305b\u308f\u8a18\u9332\u30c8\u30c3\u30d7_\u65e5\u4ed8\u5909\u66f4",
              children?.birth,
              careRecordActivity.recordType,
              careRecordActivity.recordMonth,
              "${careRecordActivity.targetYear}${careRecordActivity.targetMonth}${careRecordActivity.targetDay}"
            )
          )
          // As in type 0, the reload follows all state updates.
          careRecordActivity.reloadActivity(false)
        }
      }
      else -> {
        // Taps before the last page only advance the pager and leave the flag unset.
        if (!isClicked.element) {
          val tutorialActivity = activity as CareRecordTutorialActivity
          val currentItem = tutorialActivity.binding.pager.currentItem
          val preferences = extra as Preferences
          val sharingCode = serializableExtra as String
          if (mode == 1) {
            // With 3 pages, items 0 and 1 advance and item 2 finishes. With no pages the bound is
            // -1, so the first tap finishes at once.
            if (currentItem < tutorialActivity.pages.size - 1) {
              tutorialActivity.binding.pager.currentItem = currentItem + 1
            } else {
              // The flag is set only before finishing, so repeated taps on the last page cannot
              // launch the finish twice.
              isClicked.element = true
              // The finish runs in a coroutine on the activity's scope, and onClick returns
              // without waiting for it.
              tutorialActivity.launch {
                tutorialActivity.finishPregnancyTutorial(
                  preferences = preferences,
                  calendar = sharingCode,
                )
              }
            }
          } else if (currentItem < tutorialActivity.raisePages.size - 1) {
            tutorialActivity.binding.pager.currentItem = currentItem + 1
          } else {
            isClicked.element = true
            tutorialActivity.launch {
              tutorialActivity.finishRaiseTutorial(
                preferences = preferences,
                calendar = sharingCode,
              )
            }
          }
        }
      }
    }
  }

  // 曜日名を表示用の文字列に変換する
  private fun dayOfWeekLabel(activity: CareRecordActivity, dayOfWeekName: String): String =
    when (dayOfWeekName) {
      // Branches are checked top to bottom against resource strings. The first match returns its
      // paired resource, and any name matching none of the six gets the fallback label.
      activity.getString(2131755161) -> activity.getString(2131755162)
      activity.getString(2131755150) -> activity.getString(2131755151)
      activity.getString(2131755169) -> activity.getString(2131755170)
      activity.getString(2131755171) -> activity.getString(2131755172)
      activity.getString(2131755163) -> activity.getString(2131755164)
      activity.getString(2131755144) -> activity.getString(2131755145)
      else -> activity.getString(2131755157)
    }

}
