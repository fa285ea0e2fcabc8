package jp.co.norvivel.maitama.data.rest.response

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 共有コード生成時の期待されるレスポンスJSON
 */
data class GetShareCodeResponse(
        @JsonProperty("status")
        val status: Int,
        @JsonProperty("owner_id")
        val ownerId: Int,
        @JsonProperty("share_code")
        val shareCode: String,
        @JsonProperty("expires_at")
        val expiresAt: String
)
