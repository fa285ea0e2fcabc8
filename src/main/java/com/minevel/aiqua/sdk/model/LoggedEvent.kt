/*
 * Holds one logged event: its name, timestamp and optional JSON parameters. The secondary
 * constructor takes the parameters as raw text and parses them, so an event can be built straight
 * from a string.
 */
package com.minevel.aiqua.sdk.model

import com.minevel.aiqua.sdk.LogLevel
import com.minevel.aiqua.sdk.SdkUtils
import org.json.JSONException
import org.json.JSONObject

internal data class LoggedEvent(
    val name: String,
    val timestamp: Long,
    val parameters: JSONObject?
) {

    /**
     * The timestamp comes before the name here, the reverse of the primary constructor's order.
     */
    constructor(timestamp: Long, name: String, rawJsonParams: String?) : this(
        name = name,
        timestamp = timestamp,
        parameters = parseParameters(rawJsonParams)
    )

    companion object {
        // Null input, or text that is not a valid JSON object, yields null parameters; a parse
        // failure is only logged at debug level and never thrown.
        private fun parseParameters(rawJsonParams: String?): JSONObject? {
            var params: JSONObject? = null
            if (rawJsonParams != null) {
                try {
                    params = JSONObject(rawJsonParams)
                } catch (e: JSONException) {
                    SdkUtils.log(LogLevel.DEBUG, "LoggedEventDbAdapter", "Invalid JSON format: %s", rawJsonParams)
                }
            }
            return params
        }
    }
}
