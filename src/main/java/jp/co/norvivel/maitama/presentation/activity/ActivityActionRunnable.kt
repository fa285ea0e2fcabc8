/*
 * Runs one of three activity actions picked by type. Type 0 reads the advertising ID and its
 * limit-ad-tracking flag, then either posts them or only stores the flag. Type 1 re-enables a
 * main-screen icon, and any other type runs a PostActivity's pending action. Each branch casts the
 * activity without checking, so type and activity class must match.
 */
package jp.co.norvivel.maitama.presentation.activity

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jp.co.norvivel.maitama.data.preference.Preferences
import kotlinx.coroutines.runBlocking

class ActivityActionRunnable(val activity: BaseActivity, val type: Int) : Runnable {
  override fun run() {
    when (type) {
      0 -> {
        activity as MainActivity
        // 端末識別情報を取得
        activity.applicationContext.let { context ->
          val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
          // アドトラッキングチェック
          val adTrackStatus = if (adInfo.isLimitAdTrackingEnabled) {
            "0"
          } else {
            "1"
          }
          val preferences = Preferences.of(activity.applicationContext)

          // 前回送信日時判定 ※adTrackが変わる場合にも送信
          val acqImmidiately = preferences.advertisingIdOptStatus != adTrackStatus
          // A stored date that fails to parse with this pattern is treated like a missing one, so
          // the ID is posted.
          val dateFormat = SimpleDateFormat("yyyy/MM/dd H:mm:ss", Locale.US)
          val lastDate = preferences.advertisingIdLastSentDate
          val lastExecuteDate = if (lastDate != null) {
            try {
              dateFormat.parse(lastDate)
            } catch (ex: ParseException) {
              // 日付の形式が不正な場合
              null
            }
          } else {
            null
          }

          val currentDate = Date()
          // The limit is 864,000,000 ms, which still fits in an Int. If the last send was 9 days
          // ago the difference is smaller, so alreadySent is true and nothing is posted unless the
          // status changed.
          val alreadySent = if (lastExecuteDate == null) {
            false
          } else {
            // 10日に1回
            (10 * 24 * 60 * 60 * 1000) > (currentDate.time - lastExecuteDate.time)
          }

          if (acqImmidiately || alreadySent.not()) {
            // With tracking limited no ID is sent, and the second argument is false because the
            // status is "0".
            val uuid = if (adInfo.isLimitAdTrackingEnabled) {
              null
            } else {
              adInfo.id
            }
            // runBlocking holds this thread until postAdvertisingId returns.
            runBlocking { activity.postAdvertisingId(uuid, adTrackStatus != "0") }
          } else {
            // 送信しない場合ステータスのみを保持する
            preferences.advertisingIdOptStatus = adTrackStatus
          }
        }
      }
      1 -> {
        activity as MainActivity
        // Only the enabled state changes here, and only for the MainActivity branch.
        activity.binding.actionIconTwo.isEnabled = true
      }
      else -> {
        (activity as PostActivity).runPendingAction()
      }
    }
  }
}
