package jp.co.norvivel.maitama.data.rest.response

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 共有ユーザー数の取得時のレスポンスJSONオブジェクト
 */
data class GetShareUsersResponse(
        @JsonProperty("user_count")
        val userCount: Int
)
