/*
 * Keeps a breastfeeding timer for the left or right side going across screen-off periods, using
 * preferences. Timer broadcasts carry a side key and a count in seconds; the receiver keeps both
 * in its fields and forwards them to the handler as a Message. On screen off, it saves the last
 * count and the current time for the active side, unless that side's stop flag is 1. On screen on,
 * it adds the seconds passed since the saved time to the saved count, caps the sum at two hours,
 * and stores it as that side's screen value. The side and count live only in this instance, so
 * screen events act on them only after this same instance has received a timer broadcast.
 */
package jp.co.norvivel.maitama.presentation.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message

import java.text.SimpleDateFormat

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.RestUtils

import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

class TimerUpdateReceiver : BroadcastReceiver() {
    /**
     * Starts as a main-looper handler. setHandler replaces it, and each timer broadcast is sent to
     * whichever handler is set at that moment.
     */
    private var handler: Handler? = Handler(Looper.getMainLooper())
    private var currentSide: String = ""
    private var timerValue: String = ""
    private val leftSide = "left"
    private val rightSide = "right"
    /**
     * 7200 seconds, the largest value written to either screen timer value.
     */
    private val maxTimerSeconds = 2 * 60 * 60 // TODO 2h （MAX2時間を最大とするための実装）

    fun setHandler(handler: Handler) {
        this.handler = handler
    }

    override fun onReceive(context: Context?, intent: Intent) {
        val extras = intent.extras
        val preferences =
            context?.let { Preferences.of(it) }
        // Both formats are built from the same pattern resource, so the current-time string made
        // with simpleDateFormat can be parsed back with currentTime.
        val simpleDateFormat =
            SimpleDateFormat(context?.getString(R.string.default_datetime_format))
        val currentTime =
            DateTimeFormatter.ofPattern(context?.getString(R.string.default_datetime_format))
        when (intent.action) {
            Intent.ACTION_SCREEN_ON -> {
                // ACTION_SCREEN_ON状態の事
                preferences?.screen = 1

                // 授乳時間を再取得
                if (currentSide == leftSide) {
                    // 左乳房
                    if (preferences?.careLeftTimerStop != 1) {
                        val currentDime =
                            RestUtils.formatNow(simpleDateFormat)
                        val stopTime =
                            LocalDateTime.parse(preferences?.careTimerStopTime, currentTime)

                        val resumeTime =
                            LocalDateTime.parse(currentDime, currentTime)
                        // Example: stopped at 10:00:00 with 300 saved seconds and resumed at
                        // 10:05:00 gives 300 + 300 = 600. A sum above 7200 is stored as 7200. If
                        // the saved value is null, nothing is written.
                        val timerValueSum =
                            preferences?.careTimerLeftValue?.let {
                                stopTime.until(
                                    resumeTime,
                                    ChronoUnit.SECONDS
                                ) + it
                            }
                        if (timerValueSum != null) {
                            if (timerValueSum.toInt() > maxTimerSeconds) preferences?.screenCareTimerLeftValue =
                                maxTimerSeconds
                            else preferences?.screenCareTimerLeftValue = timerValueSum.toInt()
                        }
                    }
                } else if (currentSide == rightSide) {
                    // 右乳房
                    if (preferences?.careRightTimerStop != 1) {
                        val currentDime =
                            RestUtils.formatNow(simpleDateFormat)
                        val stopTime =
                            LocalDateTime.parse(preferences?.careTimerStopTime, currentTime)

                        val resumeTime =
                            LocalDateTime.parse(currentDime, currentTime)
                        // This is the same calculation as for the left side, but it uses the right
                        // side's saved count. The stop time is shared by both sides.
                        val timerValueSum =
                            preferences?.careTimerRightValue?.let {
                                stopTime.until(
                                    resumeTime,
                                    ChronoUnit.SECONDS
                                ) + it
                            }
                        if (timerValueSum != null) {
                            if (timerValueSum.toInt() > maxTimerSeconds) preferences?.screenCareTimerRightValue =
                                maxTimerSeconds
                            else preferences?.screenCareTimerRightValue = timerValueSum.toInt()
                        }
                    }
                }
            }
            // Writes nothing for a side whose stop flag is 1, or when no side has been set yet.
            Intent.ACTION_SCREEN_OFF -> { // ACTION_SCREEN_OFF状態の事
                preferences?.screen = 0
                val currentDime =
                    RestUtils.formatNow(simpleDateFormat)

                // 授乳の残り時間と、時間停止時刻を保存
                if (currentSide == leftSide) {
                    // 左乳房
                    if (preferences?.careLeftTimerStop != 1) {
                        // Saves the count from the latest timer broadcast, so the screen-on path
                        // can add the time that passed while the screen was off.
                        preferences?.careTimerLeftValue = timerValue.toInt()
                        // careTimerStopTime is shared by both sides, so it holds the time at which
                        // whichever side was active went to screen off.
                        preferences?.careTimerStopTime = currentDime
                    }
                } else if (currentSide == rightSide) {
                    // 右乳房
                    if (preferences?.careRightTimerStop != 1) {
                        preferences?.careTimerRightValue = timerValue.toInt()
                        preferences?.careTimerStopTime = currentDime
                    }
                }
            }
            else -> {
                // 授乳処理
                if (extras != null) {
                    // A missing key leaves the previous side in place, and a missing message reads
                    // as 0 from getInt.
                    val key = extras.getString("key")
                    key?.let { currentSide = it }
                    val message = extras.getInt("message")
                    timerValue = message.toString()

                    handler?.let {
                        // The message carries the same key and count in its data bundle for the
                        // handler to read.
                        val msg = Message()
                        val bundle = Bundle()
                        bundle.putString("key", key)
                        bundle.putInt("message", message)
                        msg.data = bundle
                        it.sendMessage(msg)
                    }
                }
            }
        }
    }

}
