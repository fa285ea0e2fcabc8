package jp.co.norvivel.maitama.data.rest.request

import com.fasterxml.jackson.annotation.JsonProperty
import jp.co.norvivel.maitama.data.rest.RequestParameters

/**
 * getShareCodePatch用パラメータ
 */
data class GetShareCodeParams(
    @JsonProperty("care_record_id") val careRecordId: String,
    @JsonProperty("mode") val mode: Int,
    @JsonProperty("num_of_children") val num_of_children: Int
) : RequestParameters
