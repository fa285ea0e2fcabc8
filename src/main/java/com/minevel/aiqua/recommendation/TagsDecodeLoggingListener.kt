/*
 * Logs the raw response at debug level, then parses it as a TagsResponse and logs any exception's
 * message instead of throwing.
 */
package com.minevel.aiqua.recommendation

import com.minevel.aiqua.api.model.TagsResponse
import com.minevel.common.MinevelLogger
import com.minevel.common.json.deserialization.deserialize
import java.io.StringReader
import org.json.JSONObject

internal class TagsDecodeLoggingListener : (JSONObject?) -> Unit {
    override fun invoke(response: JSONObject?) {
        try {
            // The debug log sits inside the try, so the raw text is logged before any parse
            // failure.
            MinevelLogger.debug(response.toString())
            deserialize(StringReader(response.toString()), TagsResponse::class)
        } catch (e: Exception) {
            MinevelLogger.error("Recommendation response decoding error: ${e.message}")
        }
    }
}
