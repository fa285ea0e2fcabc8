package jp.co.norvivel.maitama.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * アンケート(精度向上アンケート)
 */
@Entity
data class AnsweredSurveyIds(
  // id
  @PrimaryKey @ColumnInfo
  val id: Int,
  // 精度提高アンケートID
  @ColumnInfo val survey_id: Int
)
