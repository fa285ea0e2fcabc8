package jp.co.norvivel.maitama.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import jp.co.norvivel.maitama.data.database.entity.RoomThemeTab

/**
 * テーマタブ情報を操作するDB Access Object
 */
@Dao
interface RoomThemeTabDao {
  /**
   * テーマタブ情報を追加することができる。同じ内容のデータが存在しても上書きしない
   * @param content テーマタブ情報
   * @return 主キー
   */
  @Insert
  suspend fun insert(content: RoomThemeTab): Long

  /**
   * テーマタブ情報を全件取得できる
   * @return テーマタブ情報の配列
   */
  @Query("")
  suspend fun getContents(): List<RoomThemeTab>

  /**
   * テーマタブ情報を取得できる
   * @param theme_id テーマID
   * @return テーマタブ情報の配列
   */
  @Query("")
  suspend fun getThemeContents(theme_id: Int): List<RoomThemeTab>

  /**
   * テーマタブ情報を削除できる。
   * @param theme_id テーマID
   */
  @Query("")
  suspend fun delete(theme_id: Int)

  /**
   * ユーザーのタブの並び替えをDBに保存できる。
   * @param theme_id テーマID
   * @param tab_order タブ順番
   * @param tab_display タブ表示非表示のフラグ
   */
  @Query("")
  suspend fun update(theme_id: Int, tab_order: Int, tab_display: Int)
}
