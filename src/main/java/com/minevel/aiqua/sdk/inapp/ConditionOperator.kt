/*
 * Operators a condition may use, each matched exactly against the string in the JSON "op" field.
 */
package com.minevel.aiqua.sdk.inapp

internal enum class ConditionOperator(val value: String) {
    EQUALS("equals"),
    EQUAL_SIGN("="),
    NOT_EQUAL("!="),
    CONTAINS("contains"),
    GREATER_THAN(">"),
    GREATER_THAN_OR_EQUALS(">="),
    LESSER_THAN("<"),
    LESSER_THAN_OR_EQUALS("<="),
    EXISTS("exists"),
}
