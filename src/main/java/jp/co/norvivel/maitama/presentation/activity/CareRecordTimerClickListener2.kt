/*
 * Handles taps on the nursing timer screen, picking one of five actions from the mode fixed at
 * construction. Each action sets both stop flags in the shared Preferences, stops the timer
 * service, and unbinds it only while the activity marks it as bound. Finishing zeroes the stored
 * values, saves the record and closes the screen. The two side modes freeze the counter and keep
 * one side's seconds. Restart zeroes everything in place, and any other mode resets and returns to
 * CareRecordActivity. The three public constructors differ only in argument order, and one of them
 * fixes the mode to RESTART_LISTENER.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.util.TimeUtils

/**
 * 授乳タイマー画面のクリックを処理する [View.OnClickListener]
 * @property mode どのタイマーのVIEWをクリックしたかを識別する
 * @property activity [CareRecordTimerActivity] インスタンス
 * @property preferences [Preferences] インスタンス
 * @property intent [Intent] インスタンス
 */
class CareRecordTimerClickListener2 private constructor(
    private val mode: Int,
    private val activity: CareRecordTimerActivity,
    private val preferences: Preferences,
    private val intent: Intent) : View.OnClickListener {

    companion object {
        /**
         * Modes 1 and 2 stop the running timer and store the left or right elapsed seconds; any
         * value outside 0–3 takes the reset-and-return branch.
         */
        const val FINISH_TIMER_LISTENER = 0
        const val START_LEFT_TIMER_LISTENER = 1
        const val START_RIGHT_TIMER_LISTENER = 2
        const val RESTART_LISTENER = 3
    }

    /**
     * 2番目のConstructor
     * @param preferences [Preferences] インスタンス
     * @param intent [Intent] インスタンス
     * @param takenActivity キャッチしたActivityのインスタンス
     * @param mode どのタイマーのVIEWをクリックしたかを識別する
     */
    constructor(
        preferences: Preferences,
        intent: Intent,
        takenActivity: CareRecordTimerActivity,
        mode: Int) :
            this(mode,
                takenActivity,
                preferences,
                intent)

    /**
     * 3番目のConstructor（モードは RESTART_LISTENER 固定）
     * @param preferences [Preferences] インスタンス
     * @param takenActivity キャッチしたActivityのインスタンス
     * @param intent [Intent] インスタンス
     */
    constructor(
        preferences: Preferences,
        takenActivity: CareRecordTimerActivity,
        intent: Intent) :
            this(RESTART_LISTENER,
                takenActivity,
                preferences,
                intent)


    /**
     * 4番目のConstructor
     * @param takenActivity キャッチしたActivityのインスタンス
     * @param preferences [Preferences] インスタンス
     * @param intent [Intent] インスタンス
     * @param mode どのタイマーのVIEWをクリックしたかを識別する
     */
    constructor(
        takenActivity: CareRecordTimerActivity,
        preferences: Preferences,
        intent: Intent,
        mode: Int) :
            this(mode,
                takenActivity,
                preferences,
                intent)

    /**
     * タイマーのクリックを処理する
     * @param view クリックされたView
     */
    override fun onClick(view: View) {
        when (mode) {
            FINISH_TIMER_LISTENER -> {
                /**
                 *　左右のタイマーを同時に停止する
                 */
                preferences.careLeftTimerStop = 1
                // The start date-time is not cleared here, unlike the other branches. It is still
                // needed below for the Minevel event and is cleared only after that.
                preferences.careRightTimerStop = 1
                // Elapsed seconds for both sides, including the screenCareTimer values, are zeroed
                // before the record is saved below.
                preferences.careTimerLeftValue = 0
                preferences.careTimerRightValue = 0
                preferences.screenCareTimerLeftValue = 0
                preferences.screenCareTimerRightValue = 0
                preferences.careTimerStopTime = ""

                /**
                 * タイマーをリセットし、サービスのバインドを解放
                 */
                intent.putExtra("timer", "reset")
                // startService delivers the "reset" extra to the service, whereas stopService
                // alone would stop it without delivering any intent, so the order matters.
                activity.startService(intent)
                activity.stopService(intent)
                // unbindService throws IllegalArgumentException for a connection that is not
                // bound, so the serviceBound flag guards the call and is cleared right after it.
                if (activity.serviceBound) {
                    activity.unbindService(activity.serviceConnection)
                    activity.serviceBound = false
                }

                /** 授乳記録保存*/
                val savePreferences = Preferences.of(activity.applicationContext)
                // Saving runs after the service is stopped and the shared values above are zeroed,
                // and it uses a Preferences instance taken from the application context.
                activity.save(savePreferences)

                // finish() does not end this method. The Minevel event and the notify below still
                // run after it.
                activity.finish()

                /*記録完了時のAppier*/
                val year = preferences.careTimerStartDateTime?.substring(0,4)
                val month = preferences.careTimerStartDateTime?.substring(4,6)
                val day = preferences.careTimerStartDateTime?.substring(6,8)
                MinevelUtil.sendCareRecordRegisterTapped(activity.targetType, activity, "おせわ記録情報_授乳タイマー_登録完了", "$year$month$day")
                preferences.careTimerStartDateTime = ""
                // notifyUpdated() is called on the manager after the save, once the activity is
                // already finishing.
                activity.careRecordManager.value.notifyUpdated()
            }
            // Stops the timer and keeps the left side's count: the start button comes back, the
            // stop and alarm icons are hidden and disabled, leftSeconds is stored, and both stop
            // flags are set.
            START_LEFT_TIMER_LISTENER -> {
                /** 左のタイマーをストップする*/
                activity.binding.startIcon.visibility = View.VISIBLE
                activity.binding.startIcon.isEnabled = true
                activity.binding.stopIcon.visibility = View.GONE
                activity.binding.stopIcon.isEnabled = false
                activity.binding.timerIcon.visibility = View.VISIBLE
                activity.binding.timerIcon.isEnabled = true
                activity.binding.alarmIcon.visibility = View.GONE
                activity.binding.alarmIcon.isEnabled = false
                preferences.careTimerLeftValue = activity.leftSeconds
                preferences.careLeftTimerStop = 1
                preferences.careRightTimerStop = 1
                // Unlike the reset branches, no "reset" extra is sent and careTimerStartDateTime
                // is kept, so the event below can still read it.
                activity.stopService(intent)
                //サービスのバインドを解放
                if (activity.serviceBound) {
                    activity.unbindService(activity.serviceConnection)
                    activity.serviceBound = false
                }

                /*ストップ時のAppier*/
                val year = preferences.careTimerStartDateTime?.substring(0,4)
                val month = preferences.careTimerStartDateTime?.substring(4,6)
                val day = preferences.careTimerStartDateTime?.substring(6,8)
                // This uses the same eight-character split of the start date-time as finishing
                // does, but here the value is not cleared afterwards.
                MinevelUtil.sendCareRecordTapped(activity.targetType, activity, "おせわ記録情報_授乳タイマー_ストップ_左胸", "$year$month$day")
            }
            // This mirrors the left branch, except that rightSeconds is stored and the event names
            // the right side.
            START_RIGHT_TIMER_LISTENER -> {
                /** 右のタイマーをストップする*/
                activity.binding.startIcon.visibility = View.VISIBLE
                activity.binding.startIcon.isEnabled = true
                activity.binding.stopIcon.visibility = View.GONE
                activity.binding.stopIcon.isEnabled = false
                activity.binding.timerIcon.visibility = View.VISIBLE
                activity.binding.timerIcon.isEnabled = true
                activity.binding.alarmIcon.visibility = View.GONE
                activity.binding.alarmIcon.isEnabled = false
                preferences.careTimerRightValue = activity.rightSeconds
                preferences.careRightTimerStop = 1
                preferences.careLeftTimerStop = 1

                activity.stopService(intent)
                //サービスのバインドを解放
                if (activity.serviceBound) {
                    activity.unbindService(activity.serviceConnection)
                    activity.serviceBound = false
                }

                /*ストップ時のAppier*/
                val year = preferences.careTimerStartDateTime?.substring(0,4)
                val month = preferences.careTimerStartDateTime?.substring(4,6)
                val day = preferences.careTimerStartDateTime?.substring(6,8)
                MinevelUtil.sendCareRecordTapped(activity.targetType, activity, "おせわ記録情報_授乳タイマー_ストップ_右胸", "$year$month$day")
            }

            // Resets the timer but keeps the screen open: all stored values are zeroed, the icons
            // return to their idle state, the service is reset and unbound, and the on-screen
            // counters and divider are cleared.
            RESTART_LISTENER -> {
                /**
                 *　左右のタイマーを同時に停止する
                 */
                preferences.careLeftTimerStop = 1
                preferences.careRightTimerStop = 1
                preferences.careTimerStartDateTime = ""
                preferences.careTimerLeftValue = 0
                preferences.careTimerRightValue = 0
                preferences.screenCareTimerLeftValue = 0
                preferences.screenCareTimerRightValue = 0
                preferences.careTimerStopTime = ""

                /**
                 * タイマーをリセットし、サービスのバインドを解放
                 */
                activity.binding.startIcon.visibility = View.VISIBLE
                activity.binding.startIcon.isEnabled = true
                activity.binding.stopIcon.visibility = View.GONE
                activity.binding.stopIcon.isEnabled = false
                activity.binding.timerIcon.visibility = View.VISIBLE
                activity.binding.timerIcon.isEnabled = true
                activity.binding.alarmIcon.visibility = View.GONE
                activity.binding.alarmIcon.isEnabled = false

                intent.putExtra("timer", "reset")
                activity.startService(intent)
                activity.stopService(intent)
                if (activity.serviceBound) {
                    activity.unbindService(activity.serviceConnection)
                    activity.serviceBound = false
                }
                // The activity's in-memory counters are zeroed as well, so a later stop does not
                // write the old seconds back to Preferences.
                activity.leftSeconds = 0
                activity.rightSeconds = 0
                // formatDuration(0) may return null, and in that case the three labels are left
                // unchanged.
                val time = TimeUtils.formatDuration(0)
                time?.let {
                    activity.binding.timeText.text = it
                    activity.binding.labelText.text = it
                    activity.binding.footerText.text = it
                }
                // The divider gets new LinearLayout params with the same width and height but a
                // weight of 0f, which drops any weight it had before.
                val layoutParams = activity.binding.divider.layoutParams
                val width = layoutParams.width
                val height = layoutParams.height
                val lp = LinearLayout.LayoutParams(width, height, 0f)
                activity.binding.divider.layoutParams = lp

                activity.careRecordManager.value.notifyUpdated()
            }
            else -> {
                /**
                 *　左右のタイマーを同時に停止する
                 */
                preferences.careLeftTimerStop = 1
                preferences.careRightTimerStop = 1
                preferences.careTimerStartDateTime = ""
                preferences.careTimerLeftValue = 0
                preferences.careTimerRightValue = 0
                preferences.screenCareTimerLeftValue = 0
                preferences.screenCareTimerRightValue = 0
                preferences.careTimerStopTime = ""

                /**
                 * タイマーをリセットし、サービスのバインドを解放
                 */
                intent.putExtra("timer", "reset")
                activity.startService(intent)
                activity.stopService(intent)
                if (activity.serviceBound) {
                    activity.unbindService(activity.serviceConnection)
                    activity.serviceBound = false
                }

                /** おせわ記録画面へ戻る*/
                val intent = Intent(activity, CareRecordActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
                activity.startActivity(intent)
                activity.careRecordManager.value.notifyUpdated()
            }
        }
    }
}
