/*
 * Stores favourite web pages, lists them newest first by registered_at, and deletes them by row
 * id.
 */
package jp.co.norvivel.maitama.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import jp.co.norvivel.maitama.data.database.entity.FavoriteWebPages

@Dao
interface FavoriteWebPagesDao {

    @Query("SELECT * FROM favorite_web_pages ORDER BY registered_at DESC")
    suspend fun getContents(): List<FavoriteWebPages>

    /**
     * A non-empty result means the url already has a row. insert does no such url check by itself.
     */
    @Query("SELECT * FROM favorite_web_pages WHERE url = :url ORDER BY registered_at DESC")
    suspend fun getExistContents(url: String): List<FavoriteWebPages>

    @Insert
    suspend fun insert(content: FavoriteWebPages): Long

    @Query("DELETE FROM favorite_web_pages WHERE id = :id")
    suspend fun delete(id: Long)
}
