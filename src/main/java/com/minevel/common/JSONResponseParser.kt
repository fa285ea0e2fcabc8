/*
 * Parses a response body into a JSONObject. org.json's JSONException becomes a
 * MalformedJSONException whose message is the raw response text.
 */
package com.minevel.common

import org.json.JSONException
import org.json.JSONObject

internal class JSONResponseParser : ResponseParser<JSONObject> {
    override fun parse(response: String): JSONObject {
        try {
            return JSONObject(response)
        } catch (e: JSONException) {
            throw MalformedJSONException(response)
        }
    }
}
