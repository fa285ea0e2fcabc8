package jp.co.norvivel.maitama.data.rest.request

import com.fasterxml.jackson.annotation.JsonProperty
import jp.co.norvivel.maitama.data.rest.RequestParameters

/**
 * 共有ユーザー取得用パラメータ
 */
data class GetShareUsersParams(
    @JsonProperty("care_record_id") val careRecordId: String,
    @JsonProperty("owner_id") val ownerId: Int
) : RequestParameters
