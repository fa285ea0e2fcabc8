/*
 * Builds one precondition event from JSON and checks each field strictly: an operator, an event
 * name, a positive count, a known count operator and a conditions array that may be empty. Any
 * JSON error is wrapped in PreconditionException.
 */
package com.minevel.aiqua.sdk.inapp.precondition

import com.minevel.aiqua.sdk.inapp.Condition
import org.json.JSONException
import org.json.JSONObject

internal data class PreconditionEvent(
    val conditions: ArrayList<Condition>,
    val count: Int,
    val countOperator: CountOperator,
    val eventName: String,
    val operator: LogicalOperator
) {
    companion object PreconditionEventParser {
        fun parse(jsonObject: JSONObject): PreconditionEvent {
            try {
                val operator = LogicalOperator.fromValue(jsonObject.getString("operator"))
                val eventName = jsonObject.getString("eventName")
                // Rejects an empty name and the literal text "null".
                if (eventName.isNullOrEmpty() || eventName == "null") throw PreconditionException(
                    "Illegal event name"
                )
                val count = jsonObject.getInt("count")
                // Zero and negative counts are rejected, so a required count of 0 is never stored.
                if (count <= 0) throw PreconditionException("Illegal count: $count")

                val countOperatorStr = jsonObject.getString("countOperator")
                // The string is matched against each CountOperator's value, and no match throws.
                val countOperator =
                    CountOperator.values().find { it.value == countOperatorStr}
                        ?: throw PreconditionException("Illegal count operator: $countOperatorStr")
                // The conditions key must be present, but an empty array is accepted, and then any
                // logged event with the right name counts.
                val conditions = jsonObject.getJSONArray("conditions")
                val conditionsList = arrayListOf<Condition>()
                for (i in 0 until conditions.length()) {
                    val condition = Condition(conditions.getJSONObject(i))
                    conditionsList.add(condition)
                }
                return PreconditionEvent(conditionsList, count, countOperator, eventName, operator)
            } catch (e: JSONException) {
                throw PreconditionException(e)
            }
        }
    }
}
