/*
 * Room access to birth records, where each read returns the birth with its children under
 * @Transaction so the row and its relation load together. Writes cover insert, room ID update,
 * delete, and a single-row enabled flag.
 */
package jp.co.norvivel.maitama.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren

/**
 * getPregnancyModeBirths compares fp_end_date with SQLite's CURRENT_DATE, which is UTC text in
 * YYYY-MM-DD form, so the comparison holds only if dates are stored that way.
 */
@Dao
interface BirthDao {
    /**
     * 登録済みの出産企画とその子供情報を取得します
     */
    @Transaction
    @Query("SELECT * from birth WHERE birth_id = :id")
    suspend fun getBirth(id: Long): BirthWithChildren?

    @Transaction
    @Query("SELECT * from birth")
    suspend fun getAllBirths(): List<BirthWithChildren>

    /**
     * enableBirth leaves other rows set, so clearBirthEnabled must run first; with several enabled
     * rows, Room returns whichever row comes first.
     */
    @Transaction
    @Query("SELECT * from birth WHERE enabled = 1")
    suspend fun getEnabledBirth(): BirthWithChildren?

    @Transaction
    @Query("SELECT * from birth WHERE fp_end_date >= CURRENT_DATE")
    suspend fun getPregnancyModeBirths(): BirthWithChildren?

    @Transaction
    @Query("SELECT * from birth WHERE fp_regi_status IS NULL")
    suspend fun getRaiseModeBirths(): List<BirthWithChildren>

    /**
     * 出産企画を挿入します
     * @return : 主キー
     */
    @Insert
    suspend fun insertBirth(birth: Birth): Long

    /**
     * 出産企画のルームIDを更新します
     * [id] : 主キー
     * [room_id] : ルームID
     */
    @Query("UPDATE birth SET room_id = :room_id WHERE birth_id == :id")
    suspend fun updateBirth(id: Long, room_id: String?)

    /**
     * 出産企画を削除します
     */
    @Delete
    suspend fun deleteBirth(birth: Birth)

    /**
     * すべてのレコードを削除します
     */
    @Query("DELETE FROM birth")
    suspend fun deleteAll()

    /**
     * 受け取ったIDのレコードを有効にします
     */
    @Query("UPDATE birth SET enabled = 1 WHERE birth_id = :id")
    suspend fun enableBirth(id: Long)

    /**
     * すべてのレコードを無効にします
     */
    @Query("UPDATE birth SET enabled = NULL")
    suspend fun clearBirthEnabled()

}
