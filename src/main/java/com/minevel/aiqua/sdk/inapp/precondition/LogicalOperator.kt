package com.minevel.aiqua.sdk.inapp.precondition

/**
 * Logical operators for combining conditions; fromValue needs an exact, case-sensitive match, so
 * "and" throws PreconditionException.
 */
enum class LogicalOperator(val value: String) {
    AND("AND"), OR("OR");
    companion object LogicalOperatorParser {
        fun fromValue(value: String): LogicalOperator {
            return values().find { it.value == value }
                ?: throw PreconditionException("Illegal operator: $value")
        }
    }
}
