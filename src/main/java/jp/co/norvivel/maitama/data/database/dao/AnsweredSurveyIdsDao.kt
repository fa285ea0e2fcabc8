/*
 * Room access to the answered_survey_ids table: list every row, insert one, and prune old rows by
 * creation date.
 */
package jp.co.norvivel.maitama.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import jp.co.norvivel.maitama.data.database.entity.AnsweredSurveyIds

@Dao
interface AnsweredSurveyIdsDao {
    /**
     * すべての回答済みのサーベイIDを取り出します
     * @return : [AnsweredSurveyIds]
     */
    @Query("SELECT * from answered_survey_ids")
    suspend fun getContents():List<AnsweredSurveyIds>

    @Insert
    suspend fun insert(content: AnsweredSurveyIds):Long

    /**
     * The parameter is compared with created_date rather than a key, so every row created at or
     * before that value is removed.
     */
    @Query("DELETE FROM answered_survey_ids where created_date <= :id")
    suspend fun delete(id:Int)
}
