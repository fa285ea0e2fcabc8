package com.minevel.aiqua.sdk.inapp.precondition

/**
 * How a precondition compares the number of matching events with its count; the strings are
 * what PreconditionEvent.parse matches exactly.
 */
enum class CountOperator(val value: String) {
    EQUAL_TO("=="),
    NOT_EQUAL_TO("!="),
    GREATER_THAN(">"),
    GREATER_THAN_OR_EQUAL_TO(">="),
    LESS_THAN("<"),
    LESS_THAN_OR_EQUAL_TO("<=")
}
