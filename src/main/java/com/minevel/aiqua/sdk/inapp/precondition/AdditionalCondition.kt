/*
 * Parses and serializes a group of precondition events joined by one logical operator. parse reads
 * the operator first, then reads each event through PreconditionEvent's parser, and rejects the
 * group if any event's own operator differs; toJson writes back the same keys.
 */
package com.minevel.aiqua.sdk.inapp.precondition

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal data class AdditionalCondition(
    val events: ArrayList<PreconditionEvent>,
    val operator: LogicalOperator,
) {
    fun toJson() = JSONObject().apply {
        put("events", JSONArray(events.map {
            JSONObject().apply {
                put("conditions", JSONArray(it.conditions.map { it.toJson() }))
                put("count", it.count)
                put("countOperator", it.countOperator.value)
                put("eventName", it.eventName)
                put("operator", it.operator.value)
            }
        }))
        put("operator", operator.value)
    }
    companion object Parser {
        fun parse(jsonObject: JSONObject): AdditionalCondition {
            try {
                val operator = LogicalOperator.fromValue(jsonObject.getString("operator"))
                val events = jsonObject.getJSONArray("events")
                val eventsList = arrayListOf<PreconditionEvent>()
                for (i in 0 until events.length()) {
                    val event =
                        PreconditionEvent.PreconditionEventParser.parse(events.getJSONObject(i))
                    // Each event must share the group operator, so an OR group holding an AND
                    // event fails the whole parse.
                    if (event.operator != operator) {
                        throw PreconditionException("Illegal precondition event operator: ${event.operator}")
                    }
                    eventsList.add(event)
                }
                return AdditionalCondition(eventsList, operator)
            } catch (e: JSONException) {
                throw PreconditionException(e)
            }
        }
    }
}
