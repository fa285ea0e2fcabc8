/*
 * Records the word typed in the item's search field in the search history kept through the
 * activity's repository. Entries with the same word get the current timestamp and the item's
 * search type; otherwise a new entry is inserted and older entries are trimmed.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import jp.co.norvivel.maitama.data.database.entity.RoomPostSearchHistory
import jp.co.norvivel.maitama.util.DateUtils

/* 履歴保存処理 */
internal suspend fun saveSearchHistory(
    item: PostSearchItem
) {
    var isFind = false

    // 新規登録か更新か
    val date = DateUtils.formatCurrentDate("yyyy-MM-dd HH:mm:ss") ?: ""

    val searchHistoryList = item.activity.run {
        roomPostSearchHistoryRepository.getContents()
    }

    // Every matching entry is updated, so duplicates all get the same timestamp.
    searchHistoryList.forEachIndexed { _, roomPostSearchHistory ->
        if (roomPostSearchHistory.search_word == item.searchEditText?.text.toString()) {
            // 更新処理
            item.activity.run {
                roomPostSearchHistoryRepository.update(
                        roomPostSearchHistory.id,
                        date,
                        item.searchType
                )
            }
            isFind = true
        }
    }

    if (isFind) {
        return
    } else {
        // 新規登録処理
        val roomPostSearchHistory = RoomPostSearchHistory(
                0,
                date,
                item.searchEditText?.text.toString(),
                item.searchType
        )
        item.activity.run {
            roomPostSearchHistoryRepository.insert(
                    roomPostSearchHistory
            )
        }
    }

    // 10件以上登録してしまっているものは削除する
    if (searchHistoryList.size < 10) {
        return
    }
    // The list was read before the insert, so deleting from index 9 on leaves nine old entries
    // plus the new one; with 12 stored, indices 9 to 11 are deleted.
    searchHistoryList.forEachIndexed { index, roomPostSearchHistory ->
        if (index >= 9) {
            // 削除処理
            item.activity.run {
                roomPostSearchHistoryRepository.delete(roomPostSearchHistory.id)
            }
        }
    }
}
