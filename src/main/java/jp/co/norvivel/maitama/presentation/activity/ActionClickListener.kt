/*
 * Routes taps from many screens through one click listener. The integer kind picks the action, and
 * holder and values carry whatever that action needs as untyped objects that each branch casts.
 * Most care-record kinds share one shape: a shared boolean flag chooses between a caution dialog
 * tagged "register" and a save. The save is then followed by analytics events and either a return
 * to the care record screen or finishing the activity. Other kinds finish a tutorial, validate and
 * trigger a profile save, return a baby name as an activity result, open related screens, or
 * export images for sharing. Each kind must be paired with the exact holder and values types its
 * branch casts to.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.toBitmap
import java.io.File
import java.io.FileOutputStream
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.databinding.ViewCalendarTutorialBinding
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.showFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Holds the action code and its two arguments for the listener's lifetime. Nothing checks that
 * they match, so a mismatched pair fails only when the view is tapped, with a ClassCastException
 * from the branch's cast.
 */
class ActionClickListener(
    val kind: Int,
    val holder: Any?,
    val values: Any?
) : View.OnClickListener {
    /**
     * Dispatches on kind at each tap. Kinds 0 to 24 have their own branch, and every other value,
     * negatives included, falls through to the image sharing branch at the end. The roles of
     * holder and values swap between branches: the activity is values in kinds 1 to 13 but holder
     * in most others, so each branch's casts define its own contract.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Both casts run before the coroutine is launched, so a wrong argument type throws
                // at the tap rather than inside the coroutine.
                val birthWithChildren = values as BirthWithChildren
                holder as BirthReportActivity
                // The registration is the one the screen's own button runs: the children's
                // nicknames, the birth update and the move to the next screen.
                holder.launch {
                    BirthReportActivity.registerBirth(holder, birthWithChildren)
                }
            }
            1 -> {
                // The flag arrives as a Ref.BooleanRef rather than a Boolean, so the owning screen
                // can change element after the listener is built. The value read here is the one
                // current at the moment of the tap. The same pattern repeats in kinds 2 to 13.
                holder as Ref.BooleanRef
                values as CareRecordBathActivity
                // When the flag is set, nothing is saved here. The dialog is shown under the
                // "register" tag, and what its buttons do is handled outside this listener.
                if (holder.element) {
                    showFragment(
                        values,
                        AlertDialogFragment.newInstance(
                            values.getString(R.string.caution_dialog_title),
                            values.getString(R.string.dialog_message),
                            values.getString(R.string.dialog_okay),
                            values.getString(R.string.cancel)
                        ),
                        "register"
                    )
                } else {
                    // The save runs before finish, while the activity is still alive. Kinds 5 and
                    // 10 to 13 follow the same two-step order with no analytics.
                    values.save()
                    values.finish()
                }
            }
            2 -> {
                holder as Ref.BooleanRef
                values as CareRecordBodyTemperatureUnitActivity
                if (holder.element) {
                    showFragment(
                        values,
                        AlertDialogFragment.newInstance(
                            values.getString(R.string.caution_dialog_title),
                            values.getString(R.string.dialog_message),
                            values.getString(R.string.dialog_okay),
                            values.getString(R.string.cancel)
                        ),
                        "register"
                    )
                } else {
                    values.save()
                    // Year, month and day are joined with no separators and no padding. The same
                    // string is used as the care date of the register event and as recordDate in
                    // the tap bundle.
                    val recordSaveDate = "${values.year}${values.month}${values.day}"
                    MinevelUtil.sendCareRecordRegisterTapped(
                        ninshinOrIkuji = values.recordType,
                        context = values,
                        eventName = "おせわ記録情報_体温_登録完了",
                        careDate = recordSaveDate
                    )
                    // Needs time to be at least four characters, with the hour in positions 0 to 1
                    // and the minutes in 2 to 3, or substring throws. For "0930" the result is
                    // "09", then the time_text resource, then "30".
                    val recordSaveTime =
                        "${values.time.substring(0, 2)}${values.getString(R.string.time_text)}${
                            values.time.substring(2, 4)
                        }"
                    // The picker counts tenths of a degree starting at 35℃
                    val wholeDegrees = (values.binding.numberPicker.value / 10 + 35).toDouble()
                    // The bundle adds the tenths digit back onto the whole degrees. A picker value
                    // of 23 gives 23 / 10 + 35 = 37.0 and 23 % 10 / 10.0 = 0.3, so the bundle
                    // carries "37.3℃".
                    logEventWithDefaults(
                        values,
                        "Tap_COMMON",
                        AnalyticsEvents.createBodyTemperatureBundle(
                            mode = values.recordType,
                            recordMonth = values.recordMonth,
                            recordDate = recordSaveDate,
                            time = recordSaveTime,
                            bodyTemperature = "${values.binding.numberPicker.value % 10 / 10.0 + wholeDegrees}℃",
                            birth = values.birthWithChildren?.birth
                        )
                    )
                    val preferences = Preferences.of(values)
                    // The raw picker value is stored, not the converted temperature, so in the
                    // example above the preference holds 23 rather than 37.3.
                    preferences.careBodyTemperaturePickerValue = values.binding.numberPicker.value
                    // With CLEAR_TOP and SINGLE_TOP, if a CareRecordActivity is already in the
                    // task, every activity above it, this one included, is finished. The existing
                    // instance then receives the intent through onNewIntent instead of a new copy
                    // being created. That is why this branch needs no finish call of its own when
                    // CareRecordActivity sits below it. Kinds 3, 8 and 9 do the same.
                    val intent = Intent(values, CareRecordActivity::class.java).apply {
                        this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        this.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    }
                    values.startActivity(intent)
                }
            }
            3 -> {
                holder as Ref.BooleanRef
                values as CareRecordBreastMilkAmountActivity
                if (holder.element) {
                    showFragment(
                        values,
                        AlertDialogFragment.newInstance(
                            values.getString(R.string.caution_dialog_title),
                            values.getString(R.string.dialog_message),
                            values.getString(R.string.dialog_okay),
                            values.getString(R.string.cancel)
                        ),
                        "register"
                    )
                } else {
                    values.save()
                    val recordSaveDate = "${values.year}${values.month}${values.day}"
                    // This screen passes targetType where the temperature screen passed
                    // recordType. Both feed the ninshinOrIkuji argument and the bundle's mode.
                    MinevelUtil.sendCareRecordRegisterTapped(
                        ninshinOrIkuji = values.targetType,
                        context = values,
                        eventName = "おせわ記録情報_母乳時刻_登録完了",
                        careDate = recordSaveDate
                    )
                    val recordSaveTime =
                        "${values.targetTime.substring(0, 2)}${values.getString(R.string.time_text)}${
                            values.targetTime.substring(2, 4)
                        }"
                    // The left and right amounts come from numberPicker and numberPicker2
                    // respectively. Each is the raw picker value followed by the breast_quantity
                    // text, with no scaling, unlike the times-ten amounts in kinds 8 and 9.
                    logEventWithDefaults(
                        values,
                        "Tap_COMMON",
                        AnalyticsEvents.createFractionBundle(
                            name = "Tap_おせわ記録機能_母乳分数登録_登録完了",
                            birth = values.birthWithChildren?.birth,
                            mode = values.targetType,
                            recordMonth = values.recordMonth,
                            recordDate = recordSaveDate,
                            time = recordSaveTime,
                            leftFraction = values.binding.numberPicker.value.toString() + values.getString(
                                R.string.breast_quantity
                            ),
                            rightFraction = values.binding.numberPicker2.value.toString() + values.getString(
                                R.string.breast_quantity
                            )
                        )
                    )
                    val intent = Intent(values, CareRecordActivity::class.java).apply {
                        this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        this.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    }
                    values.startActivity(intent)
                }
            }
            4 -> {
                holder as Ref.BooleanRef
                values as CareRecordCommentActivity
                if (holder.element) {
                    showFragment(
                        values,
                        AlertDialogFragment.newInstance(
                            values.getString(R.string.caution_dialog_title),
                            values.getString(R.string.dialog_message),
                            values.getString(R.string.dialog_okay),
                            values.getString(R.string.cancel)
                        ),
                        "register"
                    )
                } else if (values.recordId == -1) {
                    // Only a comment screen whose recordId is -1 takes this save, analytics and
                    // finish path. Any other id skips the analytics here and hands the whole
                    // registration to registerRecord.
                    values.save()
                    val recordSaveDate = "${values.year}${values.month}${values.day}"
                    // The isPapa check picks both this screen-level event name and the tap event
                    // name below, so the two events always agree on papa or mama.
                    val screenName = if (values.isPapa) {
                        "おせわ記録情報_パパコメント_登録完了"
                    } else {
                        "おせわ記録情報_ママコメント_登録完了"
                    }
                    MinevelUtil.sendCareRecordRegisterTapped(
                        ninshinOrIkuji = values.targetType,
                        context = values,
                        eventName = screenName,
                        careDate = recordSaveDate
                    )
                    val eventName = if (values.isPapa) {
                        "Tap_おせわ記録機能_ひとこと日記_パパコメント_登録完了"
                    } else {
                        "Tap_おせわ記録機能_ひとこと日記_ママコメント_登録完了"
                    }
                    // Only the first 100 characters are sent to analytics
                    var comment: CharSequence = values.binding.editText.text
                    // comment stays a CharSequence until it is logged. A 150-character entry is
                    // cut to a new String of its first 100 characters. One of 100 or fewer goes
                    // through unchanged and is converted with toString only when the bundle is
                    // built.
                    if (comment.length > 100) {
                        comment = comment.subSequence(0, 100).toString()
                    }
                    logEventWithDefaults(
                        values,
                        "Tap_COMMON",
                        AnalyticsEvents.createCommentBundle(
                            mode = values.targetType,
                            name = eventName,
                            recordMonth = values.recordMonth,
                            recordDate = recordSaveDate,
                            comment = comment.toString(),
                            birth = values.birthWithChildren?.birth
                        )
                    )
                    // Unlike kinds 2, 3, 8 and 9, this path finishes the screen instead of
                    // starting CareRecordActivity.
                    values.finish()
                } else {
                    values.registerRecord()
                }
            }
            5 -> {
                holder as Ref.BooleanRef
                values as CareRecordFetalMovementActivity
                if (holder.element) {
                    showFragment(
                        values,
                        AlertDialogFragment.newInstance(
                            values.getString(R.string.caution_dialog_title),
                            values.getString(R.string.dialog_message),
                            values.getString(R.string.dialog_okay),
                            values.getString(R.string.cancel)
                        ),
                        "register"
                    )
                } else {
                    values.save()
                    values.finish()
                }
            }
            6 -> {
                holder as Ref.BooleanRef
                values as CareRecordFoodContentsActivity
                if (holder.element) {
                    showFragment(
                        values,
                        AlertDialogFragment.newInstance(
                            values.getString(R.string.caution_dialog_title),
                            values.getString(R.string.dialog_message),
                            values.getString(R.string.dialog_okay),
                            values.getString(R.string.cancel)
                        ),
                        "register"
                    )
                } else if (values.targetRecordId == 0) {
                    // Here the save path is taken only when targetRecordId is 0. The date comes
                    // from targetYear, targetMonth and targetDay rather than from year, month and
                    // day. Any other id goes to registerRecord, with no analytics from this
                    // listener.
                    values.save()
                    val recordSaveDate = "${values.targetYear}${values.targetMonth}${values.targetDay}"
                    MinevelUtil.sendCareRecordRegisterTapped(
                        ninshinOrIkuji = values.targetType,
                        context = values,
                        eventName = "おせわ記録情報_食べた内容_登録完了",
                        careDate = recordSaveDate
                    )
                    // Only the first 100 characters are sent to analytics
                    var comment: CharSequence = values.binding.editText.text
                    if (comment.length > 100) {
                        comment = comment.subSequence(0, 100).toString()
                    }
                    logEventWithDefaults(
                        values,
                        "Tap_COMMON",
                        AnalyticsEvents.createCommentBundle(
                            mode = values.targetType,
                            name = "Tap_おせわ記録機能_食べた内容登録_登録完了",
                            recordMonth = values.recordMonth,
                            recordDate = recordSaveDate,
                            comment = comment.toString(),
                            birth = values.birthWithChildren?.birth
                        )
                    )
                    // The screen's own navigateToCareRecord replaces the flagged intent that kinds
                    // 2, 3, 8 and 9 build inline.
                    values.navigateToCareRecord()
                } else {
                    values.registerRecord()
                }
            }
            7 -> {
                holder as Ref.BooleanRef
                values as CareRecordMedicineContentsActivity
                if (holder.element) {
                    showFragment(
                        values,
                        AlertDialogFragment.newInstance(
                            values.getString(R.string.caution_dialog_title),
                            values.getString(R.string.dialog_message),
                            values.getString(R.string.dialog_okay),
                            values.getString(R.string.cancel)
                        ),
                        "register"
                    )
                } else if (values.recordId == 0) {
                    // This branch compares recordId with 0, while kind 4 compares its recordId
                    // with -1; each screen's field is checked against its own value. Other ids
                    // call register, not registerRecord.
                    values.save()
                    val recordSaveDate = "${values.year}${values.month}${values.day}"
                    MinevelUtil.sendCareRecordRegisterTapped(
                        ninshinOrIkuji = values.targetType,
                        context = values,
                        eventName = "おせわ記録情報_投薬の内容_登録完了",
                        careDate = recordSaveDate
                    )
                    // Only the first 100 characters are sent to analytics
                    var comment: CharSequence = values.binding.editText.text
                    if (comment.length > 100) {
                        comment = comment.subSequence(0, 100).toString()
                    }
                    logEventWithDefaults(
                        values,
                        "Tap_COMMON",
                        AnalyticsEvents.createCommentBundle(
                            mode = values.targetType,
                            name = "Tap_おせわ記録機能_投薬の内容登録_登録完了",
                            recordMonth = values.recordMonth,
                            recordDate = recordSaveDate,
                            comment = comment.toString(),
                            birth = values.birthWithChildren?.birth
                        )
                    )
                    values.navigateToCareRecord()
                } else {
                    values.register()
                }
            }
            8 -> {
                holder as Ref.BooleanRef
                values as CareRecordMilkAmountActivity
                if (holder.element) {
                    showFragment(
                        values,
                        AlertDialogFragment.newInstance(
                            values.getString(R.string.caution_dialog_title),
                            values.getString(R.string.dialog_message),
                            values.getString(R.string.dialog_okay),
                            values.getString(R.string.cancel)
                        ),
                        "register"
                    )
                } else {
                    values.save()
                    // Same target-field date scheme as kind 6.
                    val recordSaveDate = "${values.targetYear}${values.targetMonth}${values.targetDay}"
                    MinevelUtil.sendCareRecordRegisterTapped(
                        ninshinOrIkuji = values.targetType,
                        context = values,
                        eventName = "おせわ記録情報_ミルク量_登録完了",
                        careDate = recordSaveDate
                    )
                    val recordSaveTime =
                        values.targetTime.substring(0, 2) + values.getString(R.string.time_text) + values.targetTime.substring(
                            2,
                            4
                        )
                    // The amount is the picker value times 10 plus the milk_quantity text, so a
                    // picker at 12 logs "120" followed by that unit. The preference written below
                    // keeps the unscaled 12.
                    logEventWithDefaults(
                        values,
                        "Tap_COMMON",
                        AnalyticsEvents.createMilkAmountBundle(
                            name = "Tap_おせわ記録機能_ミルク量登録_登録完了",
                            birth = values.birthWithChildren?.birth,
                            mode = values.targetType,
                            recordMonth = values.recordMonth,
                            recordDate = recordSaveDate,
                            time = recordSaveTime,
                            milkAmount = (values.binding.numberPicker.value * 10).toString() + values.getString(R.string.milk_quantity)
                        )
                    )
                    val preferences = Preferences.of(values)
                    // The milk screen writes careMilkPickerValue and the milking screen in kind 9
                    // writes careMilkingPickerValue, so neither overwrites the other's stored
                    // picker value.
                    preferences.careMilkPickerValue = values.binding.numberPicker.value
                    val intent = Intent(values, CareRecordActivity::class.java).apply {
                        this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        this.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    }
                    values.startActivity(intent)
                }
            }
            9 -> {
                holder as Ref.BooleanRef
                values as CareRecordMilkingAmountActivity
                if (holder.element) {
                    showFragment(
                        values,
                        AlertDialogFragment.newInstance(
                            values.getString(R.string.caution_dialog_title),
                            values.getString(R.string.dialog_message),
                            values.getString(R.string.dialog_okay),
                            values.getString(R.string.cancel)
                        ),
                        "register"
                    )
                } else {
                    // Mirrors kind 8 step for step, with its own screen and tap event names and
                    // its own preference key.
                    values.save()
                    val recordSaveDate = "${values.targetYear}${values.targetMonth}${values.targetDay}"
                    MinevelUtil.sendCareRecordRegisterTapped(
                        ninshinOrIkuji = values.targetType,
                        context = values,
                        eventName = "おせわ記録情報_さく乳した量_登録完了",
                        careDate = recordSaveDate
                    )
                    val recordSaveTime =
                        values.targetTime.substring(0, 2) + values.getString(R.string.time_text) + values.targetTime.substring(
                            2,
                            4
                        )
                    logEventWithDefaults(
                        values,
                        "Tap_COMMON",
                        AnalyticsEvents.createMilkAmountBundle(
                            name = "Tap_おせわ記録機能_さく乳した量登録_登録完了",
                            birth = values.birthWithChildren?.birth,
                            mode = values.targetType,
                            recordMonth = values.recordMonth,
                            recordDate = recordSaveDate,
                            time = recordSaveTime,
                            milkAmount = (values.binding.numberPicker.value * 10).toString() + values.getString(R.string.milk_quantity)
                        )
                    )
                    val preferences = Preferences.of(values)
                    preferences.careMilkingPickerValue = values.binding.numberPicker.value
                    val intent = Intent(values, CareRecordActivity::class.java).apply {
                        this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        this.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    }
                    values.startActivity(intent)
                }
            }
            10 -> {
                holder as Ref.BooleanRef
                values as CareRecordPeeActivity
                if (holder.element) {
                    showFragment(
                        values,
                        AlertDialogFragment.newInstance(
                            values.getString(R.string.caution_dialog_title),
                            values.getString(R.string.dialog_message),
                            values.getString(R.string.dialog_okay),
                            values.getString(R.string.cancel)
                        ),
                        "register"
                    )
                } else {
                    values.save()
                    values.finish()
                }
            }
            11 -> {
                holder as Ref.BooleanRef
                values as CareRecordPoopActivity
                if (holder.element) {
                    showFragment(
                        values,
                        AlertDialogFragment.newInstance(
                            values.getString(R.string.caution_dialog_title),
                            values.getString(R.string.dialog_message),
                            values.getString(R.string.dialog_okay),
                            values.getString(R.string.cancel)
                        ),
                        "register"
                    )
                } else {
                    values.save()
                    values.finish()
                }
            }
            12 -> {
                holder as Ref.BooleanRef
                values as CareRecordSleepActivity
                if (holder.element) {
                    showFragment(
                        values,
                        AlertDialogFragment.newInstance(
                            values.getString(R.string.caution_dialog_title),
                            values.getString(R.string.dialog_message),
                            values.getString(R.string.dialog_okay),
                            values.getString(R.string.cancel)
                        ),
                        "register"
                    )
                } else {
                    values.save()
                    values.finish()
                }
            }
            13 -> {
                holder as Ref.BooleanRef
                values as CareRecordWakeUpActivity
                if (holder.element) {
                    showFragment(
                        values,
                        AlertDialogFragment.newInstance(
                            values.getString(R.string.caution_dialog_title),
                            values.getString(R.string.dialog_message),
                            values.getString(R.string.dialog_okay),
                            values.getString(R.string.cancel)
                        ),
                        "register"
                    )
                } else {
                    values.save()
                    values.finish()
                }
            }
            14 -> {
                values as Preferences
                holder as CommunityTutorialActivity
                // holder is a CoroutineScope here, so the flag write and the start of MainActivity
                // both happen inside the tutorial activity's scope, after the tap returns.
                holder.launch {
                    // The stored post history (permission status) of another version has no
                    // counterpart here; finishing the tutorial is the finish flag that
                    // CommunityTutorialLaterAction and CommunityTutorialProfileRegisterAction set.
                    values.communityTutorialFinishFlag = 1
                    // CLEAR_TOP with SINGLE_TOP hands an existing MainActivity the intent,
                    // including the start extra, through onNewIntent. It also finishes the screens
                    // above it, this tutorial included.
                    Intent(holder, MainActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        putExtra("start", 2)
                        holder.startActivity(this)
                    }
                }
            }
            15 -> {
                // In this kind the activity is the holder and Preferences is the values.
                val context = holder as ProfileEditActivity
                // Once isSaving is true, this branch ignores every later tap. It is set before
                // validation and before the save starts, so a quick double tap cannot queue
                // two saves.
                if (!context.isSaving) {
                    context.isSaving = true
                    // Only an exactly empty bio is rejected; text made of spaces passes on to the
                    // save. The dialog is not cancelable, so it must be closed with its own
                    // button.
                    if (context.binding.bioEdit.text.toString() == "") {
                        showFragment(
                            context,
                            AlertDialogFragment.newInstance(
                                context.getString(R.string.name_validation),
                                cancelable = false
                            ),
                            "name_validation"
                        )
                    } else {
                        val preferences = values as Preferences
                        // The save is the screen's own save button (profile update on the
                        // server), which clears isSaving when it ends.
                        context.binding.saveButton.performClick()
                    }
                }
            }
            16 -> {
                val preferences = holder as Preferences
                // The terms version is written synchronously before the questionnaire coroutine is
                // launched, so it is stored whatever that coroutine later does.
                preferences.termsVersion = "8"
                values as TermsActivity
                values.launch {
                    values.questionnaireCoroutine()
                }
            }
            17 -> {
                // The result always carries type 1 and the chosen name. index is added only when
                // selectedIndex is non-null, so the receiving screen must allow for it being
                // absent.
                val data = Intent()
                data.putExtra("type", 1)
                holder as BabyNameSettingActivity
                holder.selectedIndex?.let {
                    data.putExtra("index", it.toInt())
                }
                // An empty field falls back to values as a String, and to "あかちゃん" when values is
                // also null. A non-String values throws on the cast.
                val babyName: String =
                    holder.binding.editText.text.toString().ifEmpty {
                        values as String? ?: "あかちゃん"
                    }
                data.putExtra("name", babyName)
                data.putExtra("enabled", holder.binding.radioButton2.isChecked)
                // The result code and data are set before finish, so the calling screen receives
                // them in its activity result callback.
                holder.setResult(Activity.RESULT_OK, data)
                holder.finish()
            }
            18 -> {
                holder as BabySettingsActivity
                logEventWithDefaults(holder, "Tap_子情報入力_生まれたらタップ")
                // values is cast to a nullable type, but the !! below throws NullPointerException
                // when no birth was passed, so this kind needs a non-null BirthWithChildren.
                val birthWithChildren = values as BirthWithChildren?
                val id = birthWithChildren!!.birth.id
                val intent = Intent(holder, BirthReportActivity::class.java)
                // The birth id travels under "birth_id" to BirthReportActivity, the screen whose
                // registration kind 0 triggers.
                intent.putExtra("birth_id", id)
                holder.startActivity(intent)
            }
            19 -> {
                values as ViewCalendarTutorialBinding
                holder as ViewGroup
                // Detaching the binding's root from the given parent removes the calendar tutorial
                // overlay. Nothing is saved or logged.
                holder.removeView(values.root)
            }
            20 -> {
                holder as CareRecordActivity
                val birthWithChildren: BirthWithChildren? = holder.birthWithChildren
                // The event is logged before the option changes, so it describes the display as it
                // was at the tap.
                logEventWithDefaults(
                    holder,
                    "Tap_COMMON",
                    AnalyticsEvents.createRecordBundle(
                        name = "Tap_おせわ記録機能_おせわ記録トップ_赤ちゃん表示変更",
                        birth = birthWithChildren?.birth,
                        mode = holder.recordType,
                        recordMonth = holder.recordMonth,
                        recordDate = "${holder.targetYear}${holder.targetMonth}${holder.targetDay}"
                    )
                )
                (values as Preferences).careMultipleBirthsDisplayOption = 0
                // The option is written before the reload is requested, so the reload runs with
                // careMultipleBirthsDisplayOption already at 0.
                holder.reloadActivity(false)
            }
            21 -> {
                holder as CareRecordActivity
                val birthWithChildren: BirthWithChildren? = holder.birthWithChildren
                logEventWithDefaults(
                    holder,
                    "Tap_COMMON",
                    AnalyticsEvents.createRecordBundle(
                        name = "Tap_おせわ記録機能_おせわ記録トップ_設定ボタン",
                        birth = birthWithChildren?.birth,
                        mode = holder.recordType,
                        recordMonth = holder.recordMonth,
                        recordDate = (values as String)
                    )
                )
                // The target date, type and month are copied out and sent as extras to
                // CareRecordSettingsActivity. Request code 1 lets CareRecordActivity identify this
                // result in its result callback.
                val targetYear = holder.targetYear
                val targetMonth = holder.targetMonth
                val targetDay = holder.targetDay
                val recordType = holder.recordType
                val recordMonth = holder.recordMonth
                holder.startActivityForResult(
                    Intent(holder, CareRecordSettingsActivity::class.java)
                        .putExtra("targetYear", targetYear)
                        .putExtra("targetMonth", targetMonth)
                        .putExtra("targetDay", targetDay)
                        .putExtra("targetType", recordType)
                        .putExtra(" recordMonth", recordMonth),
                    1
                )
            }
            22 -> {
                holder as CareRecordTimerActivity
                val birthWithChildren: BirthWithChildren? = holder.birthWithChildren
                logEventWithDefaults(
                    holder,
                    "Tap_COMMON",
                    AnalyticsEvents.createRecordBundle(
                        name = "Tap_おせわ記録機能_母乳分数登録_カウントを続けながら閉じる",
                        birth = birthWithChildren?.birth,
                        mode = holder.targetType,
                        recordMonth = holder.recordMonth,
                        recordDate = (values as String)
                    )
                )
                // Only logs and closes the timer screen. Nothing here stops or saves the count.
                holder.finish()
            }
            23 -> {
                holder as EventDetailActivity
                // registerRequested is set only on the saving path, just before saveRecord, so
                // once a save has started every later tap is ignored. Showing the caution dialog
                // leaves it false, so the user can tap again. Here values, not holder, carries the
                // BooleanRef, the reverse of kinds 1 to 13, and the dialog uses event-specific
                // texts.
                if (!holder.registerRequested) {
                    values as Ref.BooleanRef
                    if (values.element) {
                        showFragment(
                            holder,
                            AlertDialogFragment.newInstance(
                                holder.getString(R.string.event_detail_caution_title),
                                holder.getString(R.string.event_detail_caution_message),
                                holder.getString(R.string.dialog_okay),
                                holder.getString(R.string.cancel)
                            ),
                            "register"
                        )
                    } else {
                        holder.registerRequested = true
                        holder.saveRecord()
                    }
                }
            }
            24 -> {
                holder as PostDetailActivity
                values as Preferences
                logEventWithDefaults(holder, "Tap_ルーム_投稿詳細_ユーザアイコン")
                // A missing userId becomes an empty string, so ProfileActivity always receives a
                // "userId" extra, even when none is stored.
                val userId = values.userId ?: ""
                val intent = ProfileActivity.createIntent(holder)
                intent.putExtra("userId", userId)
                holder.startActivity(intent)
            }
            else -> {
                holder as RetrospectShareActivity
                val builder = ShareCompat.IntentBuilder(holder)
                // The wildcard image type lets the chooser offer targets for any image format.
                // Every file below is added as a stream to this one builder, so a single chooser
                // shares all images together. With an empty list the chooser still opens, with no
                // streams attached.
                builder.setType("image/*")
                (values as ArrayList<ImageView>).forEachIndexed { index, imageView ->
                    val fileName = String.format("share_image_%s.png", index)
                    // Each image goes to the cache directory as share_image_<index>.png, where the
                    // index is its list position, so the first is share_image_0.png. Deleting and
                    // recreating the file overwrites the image a previous share left under the
                    // same name.
                    val myFile =
                        File(holder.cacheDir, fileName)
                    myFile.delete()
                    myFile.createNewFile()
                    FileOutputStream(myFile).use {
                        // The drawable is rendered into a bitmap and written as PNG. PNG is
                        // lossless, so the quality value 100 is ignored. The use block closes the
                        // stream even if compress throws.
                        val bitmap = imageView.drawable.toBitmap()
                        bitmap.compress(
                            Bitmap.CompressFormat.PNG,
                            100,
                            it
                        )
                    }
                    // The authority is the package name plus ".provider". It must match a
                    // FileProvider the app declares with paths covering the cache directory,
                    // otherwise getUriForFile throws IllegalArgumentException.
                    val uri = FileProvider.getUriForFile(
                        holder.applicationContext,
                        holder.applicationContext.packageName + ".provider",
                        myFile
                    )
                    builder.addStream(uri)
                }
                builder.startChooser()
            }
        }
    }
}
