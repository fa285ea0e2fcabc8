/*
 * Request body for sharing a care record, serialized by Jackson with snake_case keys from the
 * JsonProperty names. The top-level fields identify the shared record, its owner and the last
 * fetch time, and the optional records list carries the individual entries.
 */
package jp.co.norvivel.maitama.data.rest.request

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import jp.co.norvivel.maitama.data.rest.RequestParameters

/**
 * ケアの記録を共有設定するAPIのパラメータオブジェクト
 */
data class SetShareCareRecordsParams(
  @JsonProperty("care_record_id") val careRecordId: String,
  @JsonProperty("owner_id") val ownerId: Int,
  @JsonProperty("last_fetched_at") val lastFetchedAt: String?,
  @JsonProperty("records") val records: List<Records>?
) : RequestParameters {
  /**
   * A bare JsonInclude defaults to ALWAYS, so null fields are still written as JSON null even if
   * the mapper omits nulls. The is_deleted name sits on the getter so Jackson does not rename it
   * "deleted".
   */
  data class Records (
    @JsonInclude @JsonProperty("record_id") val recordId: Int?,
    @JsonInclude @JsonProperty("app_record_id") val appRecordId: Int?,
    @JsonInclude @JsonProperty("children_index") val childrenIndex: Int?,
    @JsonInclude @JsonProperty("birth_type") val birthType: Int?,
    @JsonInclude @JsonProperty("record_type") val recordType: Int?,
    @JsonInclude @JsonProperty("time") val time: String?,
    @JsonInclude @JsonProperty("contents1") val contents1: Float?,
    @JsonInclude @JsonProperty("contents2") val contents2: Float?,
    @JsonInclude @JsonProperty("mama_comment") val mamaComment: String?,
    @JsonInclude @JsonProperty("papa_comment") val papaComment: String?,
    @JsonInclude @JsonProperty("record_year") val recordYear: String?,
    @JsonInclude @JsonProperty("record_month") val recordMonth: String?,
    @JsonInclude @JsonProperty("record_day") val recordDay: String?,
    @JsonInclude @get:JsonProperty("is_deleted") val isDeleted: Boolean?
  )
  /**
   * The empty companion lets extension functions be declared on
   * SetShareCareRecordsParams.Companion.
   */
  companion object
}
