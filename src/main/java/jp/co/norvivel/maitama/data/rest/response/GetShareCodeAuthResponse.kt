package jp.co.norvivel.maitama.data.rest.response

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 共有コード認証時の期待されるレスポンス
 */
data class GetShareCodeAuthResponse(
        @JsonProperty("owner_id")
        val owner_id: Int
)
