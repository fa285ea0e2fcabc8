/*
 * Request parameters holding one room ID, serialized under the JSON key "room_id".
 */
package jp.co.norvivel.maitama.data.rest.request

import com.fasterxml.jackson.annotation.JsonProperty
import jp.co.norvivel.maitama.data.rest.RequestParameters

data class GetNewEditorQAParams(
        @JsonProperty("room_id")
        val roomId: Int
) : RequestParameters
