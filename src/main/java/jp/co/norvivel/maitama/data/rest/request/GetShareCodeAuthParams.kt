package jp.co.norvivel.maitama.data.rest.request

import com.fasterxml.jackson.annotation.JsonProperty
import jp.co.norvivel.maitama.data.rest.RequestParameters

/**
 * getShareCodeAuthPatch用パラメータ
 */
data class GetShareCodeAuthParams(
    @JsonProperty("care_record_id") val careRecordId: String,
    @JsonProperty("share_code") val shareCode: String,
    @JsonProperty("mode") val mode: Int,
    @JsonProperty("num_of_children") val num_of_children: Int
) : RequestParameters
