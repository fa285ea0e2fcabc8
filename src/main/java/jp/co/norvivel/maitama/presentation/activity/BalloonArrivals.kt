/*
 * Records the ids of new-arrival entries whose tabId is 4 as balloon arrivals, then logs a home
 * tap event when a birth record exists.
 */
package jp.co.norvivel.maitama.presentation.activity

import androidx.core.os.bundleOf
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults

internal suspend fun MainActivity.balloonArrivals(activity: MainActivity) {
    val itemList = loadNewArrivalMaps()
    // Ends as the id of the last matching entry, so the logged id is 0 when no entry has tabId 4.
    var id = 0
    val list = arrayListOf<Int>()
    itemList.forEach {
        val tabId = it["tabId"]
        if(tabId == 4) {
            id = it["id"] as Int
            list.add(id)
        }
    }
    newArrivalRepository.insertBalloonArrivals(list)
    // Logging is skipped when birthWithChildren or its birth is null, but the insert above has
    // already run.
    birthWithChildren?.birth?.let {
        logEventWithDefaults(
            this@balloonArrivals,
            "Tap_COMMON",
            bundleOf(
                "name" to "Tap_ホーム_吹き出し",
                "id" to id.toString(),
                "current_month" to AnalyticsEvents.currentMonthLabelChecked(it),
            )
        )
    }
}
