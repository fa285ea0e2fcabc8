/*
 * Records new-arrival content ids by type. getIds returns only the content_id column for one type,
 * so an id can be checked against that list.
 */
package jp.co.norvivel.maitama.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import jp.co.norvivel.maitama.data.database.entity.NewArrival

@Dao
interface NewArrivalDao {
    @Query("SELECT content_id FROM newArrivals WHERE type = :type")
    suspend fun getIds(type: Int) : List<Int>

    @Insert
    suspend fun insertNewArrivals(newArrivals: List<NewArrival>)

    @Insert
    suspend fun insertNewArrival(newArrival: NewArrival)
}
