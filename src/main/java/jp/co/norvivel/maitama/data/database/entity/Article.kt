/*
 * Describes one article as a Room table row whose fields also carry Jackson JSON names, so a
 * single class can serve as both the parsed response object and the stored record, keyed by id.
 * The birthType and contentType columns hold plain Int codes whose meanings are the constants
 * below.
 */
package jp.co.norvivel.maitama.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 記事
 */
@Entity
data class Article(
  // id
  @PrimaryKey @ColumnInfo
  val id: Long,
  // birth type
  @ColumnInfo @JsonProperty("birth_type") val birthType: Int,
  // week or month
  @ColumnInfo @JsonProperty("week_or_month") val weekOrMonth: Int,
  // day
  @ColumnInfo @JsonProperty("day") val day: Int,
  // コンテンツの種別
  @ColumnInfo @JsonProperty("content_type") val contentType: Int,
  // titile
  @ColumnInfo @JsonProperty("title") val title: String,
  // url
  @ColumnInfo @JsonProperty("url") val url: String,
  // 画像ファイルのURL
  @ColumnInfo @JsonProperty("image_url") val imageUrl: String
) {
  /**
   * Codes for birthType (0 or 1) and contentType (0 through 6). The fields are typed Int, so the
   * type itself allows values outside these sets.
   */
  companion object {
    // 妊娠
    const val BIRTH_TYPE_PREGNANCY = 0

    // 育児
    const val BIRTH_TYPE_RAISE = 1

    // 基本
    const val CONTENT_TYPE_BASIC = 0

    // コンテンツCMS
    const val CONTENT_TYPE_CMS = 1

    // コンテンツQACMS
    const val CONTENT_TYPE_QA = 2

    // コンテンツCMSショッピング
    const val CONTENT_TYPE_SHOP1 = 3

    // コンテンツKPショッピング
    const val CONTENT_TYPE_SHOP2 = 4

    // コンテンツ動画
    const val CONTENT_TYPE_MOVIE = 5

    // ユーザー発信
    const val CONTENT_TYPE_POST = 6
  }
}
