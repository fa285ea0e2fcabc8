/*
 * Room queries over the articles table, each limited to one birthType and weekOrMonth. getArticles
 * reads forward from the given day inclusive, in ascending order. The two past queries read
 * backward from the day before it, newest first. They are paged by limit and offset, so a caller
 * reaches older articles by raising offset. Bulk insert and delete-all replace the table's
 * contents.
 */
package jp.co.norvivel.maitama.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import jp.co.norvivel.maitama.data.database.entity.Article

@Dao
interface ArticleDao {
    /**
     * 新規読み込み時のレコードとその次の記事
     *
     * [birthType] : 1 = 妊娠編、2 = 育児編
     * [weekOrMonth] : [birthType]が1なら妊娠週数、2なら生後月齢
     * [day] : 当日
     */
    @Query(
        "SELECT * FROM articles " +
                "WHERE birthType == :birthType " +
                "AND weekOrMonth == :weekOrMonth " +
                "AND day >= :day " +
                "ORDER BY day ASC, seq ASC"
    )
    /**
     * No limit applies, so the rest of the period comes back at once; for example, day 3 yields
     * days 3, 4, 5 and so on, in seq order within each day.
     */
    suspend fun getArticles(
        birthType: Int,
        weekOrMonth: Int,
        day: Int
    ): List<Article>

    /**
     *　以前のレコードの取得
     *
     * [birthType] : 1 = 妊娠編、2 = 育児編
     * [weekOrMonth] : [birthType]が1なら妊娠週数、2なら生後月齢
     * [day] : 当日
     * [limit] : 取得するレコード数
     * [offset] : 取得位置
     */
    @Query("SELECT * FROM articles " +
            "WHERE birthType == :birthType " +
            "AND weekOrMonth == :weekOrMonth " +
            "AND day < :day " +
            "ORDER BY day DESC, seq DESC " +
            "LIMIT :limit " +
            "OFFSET :offset")
    /**
     * With limit 10, offset 0 returns the ten articles just before day, newest first; offset 10
     * returns the next ten older ones.
     */
    suspend fun getPastArticles(
        birthType: Int,
        weekOrMonth: Int,
        day: Int,
        limit: Int,
        offset: Int
    ) : List<Article>

    /**
     * 以前のレコードの取得（指定のIDとコンテンツ種別を除く）
     */
    @Query(
        "SELECT * FROM articles " +
                "WHERE birthType == :birthType " +
                "AND weekOrMonth == :weekOrMonth " +
                "AND day < :day " +
                "AND id NOT IN (:excludeIds) " +
                "AND contentType NOT IN (:excludeContentTypes) " +
                "ORDER BY day DESC, seq DESC " +
                "LIMIT :limit " +
                "OFFSET :offset"
    )
    /**
     * Same window and order as getPastArticles, but excluded ids and content types are dropped
     * before limit and offset apply, so they never use up a page slot.
     */
    suspend fun getPastArticlesAll(
        birthType: Int,
        weekOrMonth: Int,
        day: Int,
        limit: Int,
        offset: Int,
        excludeIds: List<Long>,
        excludeContentTypes: List<Int>
    ): List<Article>

    @Insert
    suspend fun insertArticles(articles: List<Article>)

    @Query("DELETE FROM articles")
    suspend fun deleteAll()
}
