/*
 * Maps a JSON body holding one integer "status" field.
 */
package jp.co.norvivel.maitama.data.rest.response

import com.fasterxml.jackson.annotation.JsonProperty

data class GetVersionResponse(
    @JsonProperty("status") val status: Int
)
