/*
 * Applies timer updates posted to the looper to the activity. Each message carries a key and a
 * seconds value. The value is stored in recordId for "left" and in childId otherwise, then shown
 * formatted in the matching text view.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View

import jp.co.norvivel.maitama.util.TimeUtils

internal class CareRecordUpdateHandler(
    private val activity: CareRecordActivity,
    looper: Looper
) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        val bundle = msg.data

        val key = bundle.getString("key")
        val messageValue = bundle.getInt("message", 0)

        if (key == "left") {
            activity.recordId = messageValue

            // Only the display is capped. With maxDurationSeconds 3600 and a value of 4000,
            // recordId holds 4000 but the text shows 3600 formatted. A null format result leaves
            // the text unchanged.
            if (messageValue > activity.maxDurationSeconds) {
                TimeUtils.formatDuration(activity.maxDurationSeconds)?.let {
                    activity.binding.textView8.text = it
                }
            } else {
                TimeUtils.formatDuration(messageValue)?.let {
                    activity.binding.textView8.text = it
                }
            }
        } else {
            activity.childId = messageValue

            if (messageValue > activity.maxDurationSeconds) {
                TimeUtils.formatDuration(activity.maxDurationSeconds)?.let {
                    activity.binding.textView12.text = it
                }
            } else {
                TimeUtils.formatDuration(messageValue)?.let {
                    activity.binding.textView12.text = it
                }
            }
        }

        // The row stays visible while either stored value is positive.
        activity.binding.linearLayout13.visibility =
            if (activity.recordId <= 0 && activity.childId <= 0) View.GONE else View.VISIBLE
    }
}
