/*
 * Parses a JSON response as a TagsResponse and logs any exception's message instead of throwing. A
 * null response reaches the parser as the text "null".
 */
package com.minevel.aiqua.recommendation

import com.minevel.aiqua.api.model.TagsResponse
import com.minevel.common.MinevelLogger
import com.minevel.common.json.deserialization.deserialize
import java.io.StringReader
import org.json.JSONObject

internal class TagsDecodeAction : (JSONObject?) -> Unit {
    override fun invoke(response: JSONObject?) {
        try {
            deserialize(StringReader(response.toString()), TagsResponse::class)
        } catch (e: Exception) {
            MinevelLogger.error("Recommendation response decoding error: ${e.message}")
        }
    }
}
