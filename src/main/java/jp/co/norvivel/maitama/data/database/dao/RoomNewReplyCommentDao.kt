package jp.co.norvivel.maitama.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import jp.co.norvivel.maitama.data.database.entity.RoomNewReplyComment

/**
 * コメント新着通知情報を操作するDB Access Object
 */
@Dao
interface RoomNewReplyCommentDao {
  /**
   * 通常コメント新着通知を追加することができる。同じ内容のデータが存在しても上書きしない
   * @param content コメント新着通知
   * @return 主キー
   */
  @Insert
  suspend fun insert(content: RoomNewReplyComment): Long

  /**
   * コメント新着通知を全件取得できる
   * @return コメント新着通知の配列
   */
  @Query("")
  suspend fun getContents(): List<RoomNewReplyComment>

  /**
   * 指定したコメントIDのコメント新着通知レコードを取得できる
   * @param target_id コメントID
   * @return コメント新着通知の配列
   */
  @Query("")
  suspend fun getExistContents(target_id: Int): List<RoomNewReplyComment>

  /**
   * 指定したテーマIDのコメント新着通知レコードを取得できる
   * @param theme_id テーマID
   * @return コメント新着通知の配列
   */
  @Query("")
  suspend fun getThemeContents(theme_id: Int): List<RoomNewReplyComment>

  /**
   * コメント新着通知情報を削除できる。
   * @param post_id コメントID
   */
  @Query("")
  suspend fun delete(post_id: Int)
}
