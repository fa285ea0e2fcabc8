/*
 * Starts the left or right side of the feeding timer when its button is tapped. The constructor
 * overload picks the side, and each tap does the same steps in turn. It switches the activity's
 * icons, then stores which side is running in preferences. It then writes the side and both
 * current second counts into the held intent, and starts and binds the timer service with it. When
 * no start time is stored yet, it also saves a start timestamp in preferences. The first eight
 * characters of that timestamp are then sent with an analytics event.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.Context
import android.content.Intent
import android.view.View
import java.text.SimpleDateFormat
import java.util.Date
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.util.MinevelUtil

/**
 * 授乳タイマー画面のスタートボタンのクリックリスナー
 * [mode] 0: 左胸タイマーのスタート、それ以外: 右胸タイマーのスタート
 * [activity] タイマー画面のActivityである[CareRecordTimerActivity]
 * [preferences] [Preferences]クラス、主にタイマーの稼働情報を管理する
 * [intent] タイマーのサービス起動時に使用する[Intent]
 * [dateFormat] タイマー開始日時の整形に使用する[SimpleDateFormat]
 */
class CareRecordTimerClickListener : View.OnClickListener {
    /**
     * 0 means the left side and 1 the right side. Only the constructors set it.
     */
    val mode: Int
    val activity: CareRecordTimerActivity
    val preferences: Preferences
    /**
     * The same Intent object is reused on every tap. Extras written by a tap replace those from
     * earlier taps under the same keys.
     */
    val intent: Intent
    val dateFormat: SimpleDateFormat

    /**
     * The side is chosen only by argument order. Passing intent before dateFormat gives the
     * left-side listener (mode 0). Swapping those two arguments selects the second overload, which
     * gives the right side (mode 1).
     */
    constructor(
        activity: CareRecordTimerActivity,
        preferences: Preferences,
        intent: Intent,
        dateFormat: SimpleDateFormat
    ) {
        this.mode = 0
        this.activity = activity
        this.preferences = preferences
        this.intent = intent
        this.dateFormat = dateFormat
    }

    constructor(
        activity: CareRecordTimerActivity,
        preferences: Preferences,
        dateFormat: SimpleDateFormat,
        intent: Intent
    ) {
        this.mode = 1
        this.activity = activity
        this.preferences = preferences
        this.intent = intent
        this.dateFormat = dateFormat
    }

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                /*  お世話記録タイマーのスタートアイコン に対するクリック時の処理を行う */
                activity.binding.startIcon.visibility = View.GONE
                activity.binding.startIcon.isEnabled = false
                activity.binding.stopIcon.visibility = View.VISIBLE
                activity.binding.stopIcon.isEnabled = true
                activity.binding.timerIcon.visibility = View.VISIBLE
                activity.binding.timerIcon.isEnabled = false
                activity.binding.alarmIcon.visibility = View.GONE
                activity.binding.alarmIcon.isEnabled = false

                // タイマーの稼働状態をpreferenceに保存
                preferences.careLeftTimerStop = 0
                // The left flag is set to 0 and the right flag to 1. A value of 0 marks the
                // running side, so starting one side marks the other as stopped.
                preferences.careRightTimerStop = 1

                // The service receives which side to run and both sides' current second counts,
                // read from the activity.
                intent.putExtra(
                    "timer",
                    "left"
                )
                intent.putExtra(
                    "leftTimerValue",
                    activity.leftSeconds
                )
                intent.putExtra(
                    "rightTimerValue",
                    activity.rightSeconds
                )
                // startService keeps the service running independently of the binding. bindService
                // with BIND_AUTO_CREATE connects it to the activity's serviceConnection. Both
                // calls pass the same intent with the extras just written.
                activity.startService(intent)
                activity.bindService(
                    intent,
                    activity.serviceConnection,
                    Context.BIND_AUTO_CREATE
                )
                // タイマーを開始した時間の記録（未記録の場合のみ）
                val now = Date()
                val date: String = dateFormat.format(now)
                // The timestamp is written only when the stored value is an empty string. If the
                // value is null, the safe call yields null, the comparison is false and nothing is
                // written. A non-empty value from an earlier start is kept.
                if (preferences.careTimerStartDateTime?.length == 0) {
                    // The four substrings join back into exactly the first 12 characters of the
                    // formatted date. The format must therefore produce at least 12 characters, or
                    // substring throws.
                    preferences.careTimerStartDateTime =
                        "${date.substring(0, 4)}${date.substring(4, 6)}${
                            date.substring(
                                6,
                                8
                            )
                        }${date.substring(8, 12)}"
                }

                // Appier連携
                MinevelUtil.sendCareRecordTapped(
                    activity.targetType,
                    activity,
                    "おせわ記録情報_授乳タイマー_スタート_左胸",
                    preferences!!.careTimerStartDateTime?.substring(
                        0,
                        4
                    ).toString() + preferences!!.careTimerStartDateTime?.substring(
                        4,
                        6
                    ).toString() + preferences!!.careTimerStartDateTime?.substring(
                        6,
                        8
                    ).toString()
                )

            }
            else -> {
                /*  お世話記録タイマーのスタートアイコン に対するクリック時の処理を行う */
                activity.binding.startIcon.visibility = View.VISIBLE
                // Right start leaves the start icon visible but disabled, hides the stop and timer
                // icons, and shows an enabled alarm icon. This is a different icon state from the
                // left branch.
                activity.binding.startIcon.isEnabled = false
                activity.binding.stopIcon.visibility = View.GONE
                activity.binding.stopIcon.isEnabled = false
                activity.binding.timerIcon.visibility = View.GONE
                activity.binding.timerIcon.isEnabled = false
                activity.binding.alarmIcon.visibility = View.VISIBLE
                activity.binding.alarmIcon.isEnabled = true
                // タイマーを開始時間を記録
                if (preferences.careTimerStartDateTime?.length == 0) {
                    // Here the date is formatted only when no start time is stored yet. The left
                    // branch formats it before checking.
                    val now = Date()
                    val date: String = dateFormat.format(now)
                    preferences.careTimerStartDateTime =
                        "${date.substring(0, 4)}${date.substring(4, 6)}${
                            date.substring(
                                6,
                                8
                            )
                        }${date.substring(8, 12)}"
                }

                // タイマーの稼働状態をpreferenceに保存
                preferences.careRightTimerStop = 0
                // This mirrors the left branch: the right flag is set to 0 (running) and the left
                // flag to 1.
                preferences.careLeftTimerStop = 1

                // The keys are the same as in the left branch, so "timer" in the reused intent now
                // becomes "right".
                intent.putExtra(
                    "timer",
                    "right"
                )
                intent.putExtra(
                    "leftTimerValue",
                    activity.leftSeconds
                )
                intent.putExtra(
                    "rightTimerValue",
                    activity.rightSeconds
                )
                // The service is started and bound exactly as in the left branch, with this
                // branch's extras.
                activity.startService(intent)
                activity.bindService(
                    intent,
                    activity.serviceConnection,
                    Context.BIND_AUTO_CREATE
                )

                // Appier連携
                MinevelUtil.sendCareRecordTapped(
                    activity.targetType,
                    activity,
                    "おせわ記録情報_授乳タイマー_スタート_右胸",
                    preferences!!.careTimerStartDateTime?.substring(
                        0,
                        4
                    ) + preferences!!.careTimerStartDateTime?.substring(
                        4,
                        6
                    ) + preferences!!.careTimerStartDateTime?.substring(
                        6,
                        8
                    )
                )
            }
        }
    }
}
