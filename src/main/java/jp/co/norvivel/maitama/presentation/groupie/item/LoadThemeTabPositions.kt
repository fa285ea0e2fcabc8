/*
 * Reads the saved theme tabs from Room and records on the view pager item the list index where
 * each theme id from 1 to 13 appears, using one field per id.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

/**
 * テーマタブ位置読み込み処理
 */
private suspend fun loadThemeTabPositions(
    viewPagerItem: PostListViewPagerItem
) {
    // Roomから取得
    val contents = viewPagerItem.activity.roomThemeTabRepository.roomThemeTabDao.getContents()
    // Ids outside 1 to 13 are ignored, and a field whose id is missing keeps its earlier value; if
    // an id repeats, the last index wins.
    contents.forEachIndexed { index, it ->
        when (it.theme_id) {
            1 -> viewPagerItem.primaryRoomType = index
            2 -> viewPagerItem.typeTwo = index
            3 -> viewPagerItem.typeThree = index
            4 -> viewPagerItem.typeFour = index
            5 -> viewPagerItem.typeFive = index
            6 -> viewPagerItem.typeSix = index
            7 -> viewPagerItem.typeSeven = index
            8 -> viewPagerItem.typeEight = index
            9 -> viewPagerItem.typeNine = index
            10 -> viewPagerItem.typeTen = index
            11 -> viewPagerItem.typeEleven = index
            12 -> viewPagerItem.typeTwelve = index
            13 -> viewPagerItem.typeThirteen = index
        }
    }
}
