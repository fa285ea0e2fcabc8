package jp.co.norvivel.maitama.presentation.activity

/**
 * タブ ID が 6, 7 の項目の ID を NewArrival に登録する
 */
internal suspend fun WebActivity.postTamapassPage3(
    webActivity: WebActivity,
) {

    // タブ項目のリストを取得する
    val tabItems = webActivity.getTabItems()

    // 対象のタブ項目の ID を集める
    val balloonArrival = arrayListOf<Int>()

    tabItems.forEach {
        // Entries without a tabId never match.
        if (it["tabId"] in listOf(6, 7)) {
            // The cast throws if a matching entry's id is not an Int.
            balloonArrival.add(it["id"] as Int)
        }
    }

    newArrivalRepository.insertBalloonArrivals(balloonArrival)
}
