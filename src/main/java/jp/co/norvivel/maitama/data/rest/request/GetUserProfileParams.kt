package jp.co.norvivel.maitama.data.rest.request

import com.fasterxml.jackson.annotation.JsonProperty
import jp.co.norvivel.maitama.data.rest.RequestParameters

/**
 * getUsertProfile用パラメータ
 */
data class GetUserProfileParams(
        @JsonProperty("user_id") val userId: String
) : RequestParameters
