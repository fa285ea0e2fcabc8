/*
 * Tracks note dialogs per theme_id and lists them newest first by registered_at.
 */
package jp.co.norvivel.maitama.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import jp.co.norvivel.maitama.data.database.entity.NoteDialog

@Dao
interface NoteDialogDao {

    @Query("SELECT * FROM note_dialog ORDER BY registered_at DESC")
    suspend fun getContents(): List<NoteDialog>

    @Query("SELECT * FROM note_dialog WHERE theme_id = :theme_id ORDER BY registered_at DESC")
    suspend fun getThemeContents(theme_id: Int): List<NoteDialog>?

    @Insert
    suspend fun insert(content: NoteDialog): Long

    /**
     * Sets confirm_date on every row of the theme, not on a single row.
     */
    @Query("UPDATE note_dialog SET confirm_date = :confirm_date WHERE theme_id = :theme_id")
    suspend fun update(theme_id: Int, confirm_date: String)

    /**
     * Likewise removes every row of the theme.
     */
    @Query("DELETE FROM note_dialog WHERE theme_id = :theme_id")
    suspend fun delete(theme_id: Int)

}
