/*
 * Carries request parameters that Jackson serializes under the snake_case names in the
 * annotations; only mode is required, and the other three may be null.
 */
package jp.co.norvivel.maitama.data.rest.request

import com.fasterxml.jackson.annotation.JsonProperty
import jp.co.norvivel.maitama.data.rest.RequestParameters

data class GetMamaQaParams(
    @JsonProperty("mode")
    val mode: Int,
    @JsonProperty("cont_id")
    val contId: Int?,
    @JsonProperty("cache_key")
    val cacheKey: String?,
    @JsonProperty("request_page_position")
    val requestPagePosition: Int?

): RequestParameters
