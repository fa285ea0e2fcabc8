package jp.co.norvivel.maitama.data.rest.request

import com.fasterxml.jackson.annotation.JsonProperty

import jp.co.norvivel.maitama.data.rest.RequestParameters

/**
 * ケアの記録を共有を解除するAPIのパラメータオブジェクト
 */
data class SetShareRevokeParams(
  @JsonProperty("care_record_id") val careRecordId: String,
  @JsonProperty("owner_id") val ownerId: Int
) : RequestParameters {
}
