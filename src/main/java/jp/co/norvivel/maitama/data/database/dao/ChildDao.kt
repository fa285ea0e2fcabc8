/*
 * Adds rows to children, reads one by id, and removes rows: deleteChild matches the given child by
 * its primary key, and deleteAll empties the whole table.
 */
package jp.co.norvivel.maitama.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import jp.co.norvivel.maitama.data.database.entity.Child

@Dao
interface ChildDao {
    // クエリ
    @Insert
    suspend fun insertChild(child: Child): Long

    @Query("SELECT * FROM children WHERE id = :id")
    suspend fun getChild(id: Long): Child

    // 削除
    @Delete
    suspend fun deleteChild(child: Child)

    @Query("DELETE FROM children")
    suspend fun deleteAll()
}
