/*
 * Collects the id of each new-arrival map whose tabId equals 4 and saves them as balloon arrivals;
 * maps with any other tabId are skipped.
 */
package jp.co.norvivel.maitama.presentation.activity

class MainActivityInsertBalloonArrivals(
    private val activity: MainActivity,
) {
    suspend fun run() {
        val newItems: List<HashMap<String, Any>> = activity.loadNewArrivalMaps()
        val balloonIds = java.util.ArrayList<Int>()
        newItems.forEach { map ->
            val tabId = map.get("tabId")
            if (tabId == 4) {
                // The cast throws if id is missing or not an Int.
                val id = map.get("id") as Int
                balloonIds.add(id)
            }
        }
        activity.newArrivalRepository.insertBalloonArrivals(balloonIds)
    }
}
