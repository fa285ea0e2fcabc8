/*
 * Holds one URL that Jackson serializes as the url field of a cache purge request.
 */
package jp.co.norvivel.maitama.data.rest.request

import com.fasterxml.jackson.annotation.JsonProperty

import jp.co.norvivel.maitama.data.rest.RequestParameters

data class RequestCachePurgeParams (
    @JsonProperty("url")
    val url: String
) : RequestParameters
