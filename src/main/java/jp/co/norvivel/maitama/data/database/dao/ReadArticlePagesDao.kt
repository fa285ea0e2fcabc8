/*
 * Keeps read web pages in read_web_pages, listed newest first by read_at.
 */
package jp.co.norvivel.maitama.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import jp.co.norvivel.maitama.data.database.entity.ReadWebPages

@Dao
interface ReadArticlePagesDao {

    @Query("SELECT * FROM read_web_pages ORDER BY read_at DESC")
    suspend fun getContents(): List<ReadWebPages>

    /**
     * A non-empty result means the url already has a row that update can refresh.
     */
    @Query("SELECT * FROM read_web_pages WHERE url = :url ORDER BY read_at DESC")
    suspend fun getExistContents(url: String): List<ReadWebPages>

    @Insert
    suspend fun insert(content: ReadWebPages): Long

    /**
     * Refreshes title and read_at for every row with this url. Setting url to itself changes
     * nothing, and an unknown url updates nothing.
     */
    @Query("UPDATE read_web_pages SET url = :url, title = :title, read_at = :read_at WHERE url = :url")
    suspend fun update(url: String, title: String, read_at: String)

    @Query("DELETE FROM read_web_pages WHERE id = :id")
    suspend fun delete(id: Long)

}
