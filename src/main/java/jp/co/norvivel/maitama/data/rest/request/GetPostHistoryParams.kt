/*
 * Carries a single required user_id request parameter, named for Jackson by its annotation.
 */
package jp.co.norvivel.maitama.data.rest.request

import com.fasterxml.jackson.annotation.JsonProperty
import jp.co.norvivel.maitama.data.rest.RequestParameters

data class GetPostHistoryParams(
    @JsonProperty("user_id")
    val userId: Int
): RequestParameters
