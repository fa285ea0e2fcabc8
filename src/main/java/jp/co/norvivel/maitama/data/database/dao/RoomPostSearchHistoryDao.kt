package jp.co.norvivel.maitama.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import jp.co.norvivel.maitama.data.database.entity.RoomPostSearchHistory

/**
 * 投稿機能検索履歴情報を操作するDB Access Object
 */
@Dao
interface RoomPostSearchHistoryDao {
  /**
   * 投稿機能検索履歴を追加することができる。同じ内容のデータが存在しても上書きしない
   * @param content 投稿機能検索履歴
   * @return 主キー
   */
  @Insert
  suspend fun insert(content: RoomPostSearchHistory): Long

  /**
   * 投稿機能検索履歴を全件取得できる
   * @return 投稿機能検索履歴の配列
   */
  @Query("")
  suspend fun getContents(): List<RoomPostSearchHistory>

  /**
   * 投稿機能検索履歴を削除することができる。指定したIDの検索履歴を削除できる
   * @param id ID
   */
  @Query("")
  suspend fun delete(id: Int)

  /**
   * 投稿日を更新できる。指定したIDの検索履歴のsearch_atを更新できる
   * @param id ID
   * @param search_at 検索日時
   */
  @Query("")
  suspend fun update(id: Int, search_at: String, theme_id: Int)
}
