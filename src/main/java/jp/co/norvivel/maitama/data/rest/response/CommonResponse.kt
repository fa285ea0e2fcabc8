/*
 * Jackson-mapped reply holding a numeric status and an optional error message; STATUS_SUCCESS
 * names 1.
 */
package jp.co.norvivel.maitama.data.rest.response

import com.fasterxml.jackson.annotation.JsonProperty

data class CommonResponse(
    @JsonProperty("status") val status: Int,
    @JsonProperty("error_message") val errorMessage: String?
) {

    companion object {

        const val STATUS_SUCCESS = 1

    }

}
