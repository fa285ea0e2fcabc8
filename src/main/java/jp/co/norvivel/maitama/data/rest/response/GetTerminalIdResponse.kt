package jp.co.norvivel.maitama.data.rest.response

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 端末ID取得時の期待されるレスポンスJSON
 */
data class GetTerminalIdResponse(
        @JsonProperty("terminal_id")
        val terminalId: String,
        @JsonProperty("shared_key")
        val sharedKey: String
)
