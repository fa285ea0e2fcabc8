/*
 * Parses a time range in minutes or hours from JSON, rejecting an unknown unit, a value below 1
 * and any span longer than 24 hours.
 */
package com.minevel.aiqua.sdk.inapp.precondition

import org.json.JSONException
import org.json.JSONObject

data class TimeRange(
    val unit: TimeRangeUnit,
    val value: Int,
) {
    companion object Parser {
        fun parse(jsonObject: JSONObject): TimeRange {
            try {
                val timeUnitStr = jsonObject.getString("unit")
                val timeUnit =(TimeRangeUnit.values().find { it.value == timeUnitStr }
                    ?: throw PreconditionException("Illegal time range unit: $timeUnitStr"))
                
                // The value must be at least 1, whatever the unit.
                val timeValue = jsonObject.getInt("value")
                if (timeValue <= 0) {
                    throw PreconditionException("Illegal time range value: $timeValue")
                }
                // The cap is inclusive: 1440 minutes or 24 hours pass, while 1441 minutes or 25
                // hours throw.
                when (timeUnit) {
                    TimeRangeUnit.MINUTE -> {
                        if (timeValue > 1440) {
                            throw PreconditionException("Time range should be less than 24 hours")
                        }
                    }
                    TimeRangeUnit.HOUR -> {
                        if (timeValue > 24) {
                            throw PreconditionException("Time range should be less than 24 hours")
                        }
                    }
                }
                return TimeRange(timeUnit, timeValue)
            } catch (e: JSONException) {
                throw PreconditionException(e)
            }
        }
    }
}
