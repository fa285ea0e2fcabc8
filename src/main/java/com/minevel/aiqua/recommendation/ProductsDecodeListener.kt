/*
 * Parses a JSON response as a ProductsResponse and logs any exception's message as an error
 * instead of throwing it.
 */
package com.minevel.aiqua.recommendation

import com.minevel.aiqua.api.model.ProductsResponse
import com.minevel.common.MinevelLogger
import com.minevel.common.json.deserialization.deserialize
import java.io.StringReader
import org.json.JSONObject

internal class ProductsDecodeListener : (JSONObject?) -> Unit {
    override fun invoke(response: JSONObject?) {
        try {
            // A null response still reaches the parser, as the text "null", because Kotlin's
            // toString on a null receiver returns that text.
            deserialize(StringReader(response.toString()), ProductsResponse::class)
        } catch (e: Exception) {
            MinevelLogger.error("Recommendation response decoding error: ${e.message}")
        }
    }
}
