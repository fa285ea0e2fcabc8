/*
 * Builds a WhenCondition from JSON, pairing an event name and an operator string with a Condition
 * made from each entry JsonUtils.toList returns for the conditions key.
 */
package com.minevel.aiqua.sdk.inapp.model

import com.minevel.aiqua.sdk.inapp.Condition
import com.minevel.common.json.JsonUtils
import org.json.JSONObject

internal data class WhenCondition(
    val eventName: String,
    val operator: String,
    val conditions: ArrayList<Condition>,
) {
    companion object Parser {
        fun parse(jsonObject: JSONObject): WhenCondition {
            // Missing keys become empty strings rather than errors.
            val eventName = jsonObject.optString("eventName", "")
            val operator = jsonObject.optString("operator", "")
            val conditions = JsonUtils.toList("conditions", jsonObject).map {
                Condition(it)
            }
            return WhenCondition(eventName, operator, ArrayList(conditions))
        }
    }
}
