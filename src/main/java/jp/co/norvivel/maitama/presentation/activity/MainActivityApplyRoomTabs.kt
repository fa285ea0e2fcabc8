/*
 * Brings the stored room theme tabs up to date and caches each theme's list position in
 * MainActivity properties. An empty table is only seeded with defaults. Otherwise missing themes 9
 * to 13 are added, some after renumbering rows, and the reloaded list fills themeTab1Index to
 * themeTab13Index.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.database.entity.RoomThemeTab

internal suspend fun MainActivity.applyRoomTabs() {
    roomTabRecords = roomThemeTabRepository.getContents()
    if (roomTabRecords.isEmpty()) {
        roomThemeTabRepository.setDefaultData()
        return
    }

    // データ整合性のため既存データになかった場合、タブを追加する。
    roomThemeTabRepository.getThemeContents(9).apply {
        if (isNullOrEmpty()) {
            roomThemeTabRepository.insert(RoomThemeTab(0, 9, 10, 1))
        }
    }
    roomThemeTabRepository.getThemeContents(10).apply {
        if (isNullOrEmpty()) {
            // Reloaded so the renumbering below uses current rows; each one except theme 1 gets
            // its list index plus one before theme 10 is inserted.
            roomTabRecords = roomThemeTabRepository.getContents()
            roomTabRecords.forEachIndexed { index, value ->
                if (value.theme_id != 1) {
                    roomThemeTabRepository.update(value.theme_id, index + 1, 1)
                }
            }
            roomThemeTabRepository.insert(RoomThemeTab(0, 10, 1, 1))
        }
    }
    roomThemeTabRepository.getThemeContents(11).apply {
        if (isNullOrEmpty()) {
            roomTabRecords = roomThemeTabRepository.getContents()
            // Example: if theme 2 has tab_order 3, rows at list index 4 and above get index plus
            // one and theme 11 is inserted with 4.
            val targetIndex = roomThemeTabRepository.getThemeContents(2).first().tab_order
            roomTabRecords.forEachIndexed { index, value ->
                if (targetIndex < index) {
                    roomThemeTabRepository.update(value.theme_id, index + 1, 1)
                }
            }
            roomThemeTabRepository.insert(RoomThemeTab(0, 11, targetIndex + 1, 1))
        }
    }
    roomThemeTabRepository.getThemeContents(12).apply {
        if (isNullOrEmpty()) {
            roomThemeTabRepository.insert(RoomThemeTab(0, 12, 11, 1))
        }
    }
    roomThemeTabRepository.getThemeContents(13).apply {
        if (isNullOrEmpty()) {
            roomThemeTabRepository.insert(RoomThemeTab(0, 13, 12, 1))
        }
    }

    roomTabRecords = roomThemeTabRepository.getContents()
    // Positions are list indices, not tab_order values; theme IDs outside 1 to 13 are skipped and
    // a repeated theme keeps its last index.
    roomTabRecords.forEachIndexed { index, value ->
        when (value.theme_id) {
            1 -> themeTab1Index = index
            2 -> themeTab2Index = index
            3 -> themeTab3Index = index
            4 -> themeTab4Index = index
            5 -> themeTab5Index = index
            6 -> themeTab6Index = index
            7 -> themeTab7Index = index
            8 -> themeTab8Index = index
            9 -> themeTab9Index = index
            10 -> themeTab10Index = index
            11 -> themeTab11Index = index
            12 -> themeTab12Index = index
            13 -> themeTab13Index = index
        }
    }
}
