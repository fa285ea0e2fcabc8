/*
 * Wraps RoomThemeTabDao with suspend calls for reading, inserting and updating per-theme tab rows,
 * plus a seeding step that writes the initial tab order.
 */
package jp.co.norvivel.maitama.domain.repository

import jp.co.norvivel.maitama.data.database.dao.RoomThemeTabDao
import jp.co.norvivel.maitama.data.database.entity.RoomThemeTab

/**
 * ルームのテーマタブ情報を管理するRepository
 */
class RoomThemeTabRepository(private val dao: RoomThemeTabDao) {

    suspend fun getContents() = dao.getContents()

    suspend fun getThemeContents(themeId: Int) = dao.getThemeContents(themeId)

    suspend fun insert(content: RoomThemeTab) = dao.insert(content)

    /**
     * タブの並び順を保存する。表示フラグを省略した場合は表示にする
     */
    suspend fun update(themeId: Int, tabOrder: Int, tabDisplay: Int = 1) {
        dao.update(themeId, tabOrder, tabDisplay)
    }

    /**
     * 初期のタブ(テーマ1〜13)を登録する。並び順は後から追加されたテーマを差し込む位置と同じ
     */
    suspend fun setDefaultData() {
        // forEachIndexed supplies the list position as the order, so theme 1 gets order 0, theme
        // 10 order 1 and theme 11 order 3; each call issues thirteen inserts.
        listOf(1, 10, 2, 11, 3, 4, 5, 6, 7, 8, 9, 12, 13).forEachIndexed { order, themeId ->
            dao.insert(RoomThemeTab(0, themeId, order, 1))
        }
    }
}
