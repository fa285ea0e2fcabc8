/*
 * Holds growth_content rows, read back by birth type and week-or-month value. deleteAll and
 * insertAll together let the whole table be replaced.
 */
package jp.co.norvivel.maitama.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import jp.co.norvivel.maitama.data.database.entity.GrowthContent

@Dao
interface GrowthContentDao {
    @Query("SELECT * FROM growth_content WHERE birth_type = :birthType AND week_or_month = :weekOrMonth")
    suspend fun getContents(birthType: Int, weekOrMonth: Int): List<GrowthContent>

    @Insert
    suspend fun insertAll(contents: List<GrowthContent>)

    @Query("DELETE FROM growth_content")
    suspend fun deleteAll()
}
