/*
 * Decides whether a user's logged events satisfy an AdditionalCondition. evaluate combines the
 * per-event results with the group operator. evaluateEvent counts the logged events that match one
 * precondition event by name and, when it has conditions, by their parameters through
 * ConditionMatcher, then compares that count with the required one.
 */
package com.minevel.aiqua.sdk.inapp.precondition

import com.minevel.aiqua.sdk.inapp.ConditionMatcher
import com.minevel.aiqua.sdk.model.LoggedEvent
import org.json.JSONObject

internal class PreconditionEvaluator {
    fun evaluate(condition: AdditionalCondition, loggedEvents: Array<LoggedEvent>): Boolean {
        val events = condition.events
        // any and all stop at the first result that decides the outcome; with no events, OR yields
        // false and AND yields true.
        val results = when (condition.operator) {
            LogicalOperator.OR -> events.any { evaluateEvent(it, loggedEvents) }

            LogicalOperator.AND -> events.all { evaluateEvent(it, loggedEvents) }
        }
        return results
    }

    fun evaluateEvent(
        preconditionEvent: PreconditionEvent,
        loggedEvents: Array<LoggedEvent>
    ): Boolean {
        fun evaluateCount(count: Int, operator: CountOperator): Boolean {
            return when (operator) {
                // The actual count is on the left, so with GREATER_THAN_OR_EQUAL_TO and a required
                // count of 2, three matches give 3 >= 2, which is true.
                CountOperator.EQUAL_TO -> count == preconditionEvent.count
                CountOperator.NOT_EQUAL_TO -> count != preconditionEvent.count
                CountOperator.GREATER_THAN -> count > preconditionEvent.count
                CountOperator.GREATER_THAN_OR_EQUAL_TO -> count >= preconditionEvent.count
                CountOperator.LESS_THAN -> count < preconditionEvent.count
                CountOperator.LESS_THAN_OR_EQUAL_TO -> count <= preconditionEvent.count

            }
        }

        var count = 0
        loop@ for (loggedEvent in loggedEvents) {
            if (loggedEvent.name != preconditionEvent.eventName) {
                continue@loop
            }
            if (preconditionEvent.conditions.isNotEmpty()) {
                // A logged event without parameters can't meet the conditions and is not counted.
                val acPayloads: JSONObject =
                    loggedEvent.parameters ?: continue@loop
                when (preconditionEvent.operator) {
                    LogicalOperator.OR -> {
                        val matchAny =
                            preconditionEvent.conditions.any { ConditionMatcher.matches(it, acPayloads) }
                        if (!matchAny) {
                            continue@loop
                        }
                    }

                    LogicalOperator.AND -> {
                        val matchAll =
                            preconditionEvent.conditions.all { ConditionMatcher.matches(it, acPayloads) }
                        if (!matchAll) {
                            continue@loop
                        }
                    }
                }
            }
            // Reached only when the name matches and, if conditions exist, they pass under the
            // event's operator.
            count++
        }
        val results = evaluateCount(count, preconditionEvent.countOperator)
        return results
    }
}
