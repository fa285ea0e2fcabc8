/*
 * Decides whether one Condition holds against an event's parameter JSON. A null operator fails at
 * once, and EXISTS only checks that the key holds a non-null value. Otherwise a number is compared
 * with a number as doubles and a string with a string ignoring case. Every other pairing,
 * including a missing key, null values or mixed types, logs and returns false.
 */
package com.minevel.aiqua.sdk.inapp

import com.minevel.aiqua.sdk.LogLevel
import com.minevel.aiqua.sdk.SdkUtils
import org.json.JSONObject

internal object ConditionMatcher {
    fun matches(condition: Condition, parameter: JSONObject): Boolean {
        val operator = condition.operator ?: return false

        val paramKey = condition.parameter

        if (operator == ConditionOperator.EXISTS) {
            // isNull is true for an absent key and for JSONObject.NULL, so EXISTS needs a present,
            // non-null value.
            return !parameter.isNull(paramKey)
        }

        // Numbers become Double, so an expected value of 5 (Int) and a parameter of 5.0 compare
        // equal under "=".
        val expectedValue = condition.value.let {
            when (it) {
                is Number -> it.toDouble()
                else -> it
            }
        }

        val opt = parameter.opt(paramKey).let {
            when (it) {
                is Number -> it.toDouble()
                else -> it
            }
        }

        if (expectedValue is Double && opt is Double) {
            return when (operator) {
                ConditionOperator.GREATER_THAN -> opt > expectedValue
                ConditionOperator.GREATER_THAN_OR_EQUALS -> opt >= expectedValue
                ConditionOperator.LESSER_THAN -> opt < expectedValue
                ConditionOperator.LESSER_THAN_OR_EQUALS -> opt <= expectedValue
                ConditionOperator.EQUAL_SIGN -> opt == expectedValue
                ConditionOperator.NOT_EQUAL -> opt != expectedValue
                else -> {
                    SdkUtils.log(LogLevel.DEBUG, "ConditionMatcher", "Unsupported operator for Double.")
                    false
                }
            }
        } else if (expectedValue is String && opt is String) {
            // The expected value is searched inside the parameter, so a parameter of "Red Shoes"
            // contains an expected "shoe".
            val contains = opt.contains(expectedValue, ignoreCase = true)
            val equals = expectedValue.equals(opt, ignoreCase = true)

            return when (operator) {
                ConditionOperator.CONTAINS -> contains
                // Strings use EQUALS ("equals") and numbers use EQUAL_SIGN ("="). Using the other
                // one falls to the unsupported branch and returns false.
                ConditionOperator.EQUALS -> equals
                else -> {
                    SdkUtils.log(LogLevel.DEBUG, "ConditionMatcher", "Unsupported operator for String.")
                    false
                }
            }
        }

        // Also reached when a number meets a numeric string, such as 5 against "5".
        SdkUtils.log(
            LogLevel.DEBUG,
            "ConditionOperator",
            "Value types are mismatched or value is null: expected='$expectedValue', actual='$opt'"
        )

        return false
    }
}
