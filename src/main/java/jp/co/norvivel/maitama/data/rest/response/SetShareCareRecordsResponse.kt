/*
 * Holds the server's reply after shared care records are set, read from JSON by Jackson, which
 * maps each snake_case key named in @JsonProperty onto the matching property. The outer object
 * carries the record set ID and owner ID, and the records list is nullable, so a reply with null
 * records still builds. Each entry is a nested Records item.
 */
package jp.co.norvivel.maitama.data.rest.response

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 共有育児記録の設定結果.
 *
 * @property careRecordId 記録ID
 * @property ownerId オーナーID
 * @property records 記録リスト
 *
 */
data class SetShareCareRecordsResponse(
    @JsonProperty("care_record_id")
    val careRecordId: String,
    @JsonProperty("owner_id")
    val ownerId: Int,
    @JsonProperty("records")
    val records: List<Records>?
) {
    /**
     * One care record entry. Every field is a nullable type, so a JSON null for any key yields
     * null rather than failing construction, and callers must null-check each value before use.
     */
    data class Records(
        @param:[JsonInclude JsonProperty("record_id")]
        val recordId: Int?,
        @param:[JsonInclude JsonProperty("children_index")]
        val childrenIndex: Int?,
        @param:[JsonInclude JsonProperty("birth_type")]
        val birthType: Int?,
        @param:[JsonInclude JsonProperty("record_type")]
        val recordType: Int?,
        @param:[JsonInclude JsonProperty("time")]
        val time: String?,
        @param:[JsonInclude JsonProperty("contents1")]
        val contents1: Float?,
        @param:[JsonInclude JsonProperty("contents2")]
        val contents2: Float?,
        @param:[JsonInclude JsonProperty("mama_comment")]
        val mamaComment: String?,
        @param:[JsonInclude JsonProperty("papa_comment")]
        val papaComment: String?,
        @param:[JsonInclude JsonProperty("record_year")]
        val recordYear: String?,
        @param:[JsonInclude JsonProperty("record_month")]
        val recordMonth: String?,
        @param:[JsonInclude JsonProperty("record_day")]
        val recordDay: String?,
        @param:[JsonInclude JsonProperty("is_deleted")]
        val isDeleted: Boolean?
    )
}
