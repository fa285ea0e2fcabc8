/*
 * Sends the advertising ID through the API, then stores the send time and the opt-in flag ("1" or
 * "0") in preferences.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.util.DateUtils

internal suspend fun MainActivity.sendAdvertisingIdCoroutine(advertisingId: String?, isOptInStatus: Boolean) {
    // Any exception from the call is caught, so a failed send leaves both stored values unchanged.
    val result = kotlin.runCatching {
        api.setAdvertisingId(advertisingId)
    }
    result.onSuccess {
        val preferences = Preferences.of(applicationContext)
        preferences.advertisingIdLastSentDate = DateUtils.formatCurrentDate("yyyy/MM/dd H:mm:ss")
        preferences.advertisingIdOptStatus = if (isOptInStatus) "1" else "0"
    }
}
