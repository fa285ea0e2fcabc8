/*
 * Groups a time range with the event conditions to exclude and include.
 */
package com.minevel.aiqua.sdk.inapp.precondition

internal data class Precondition(
    val timeRange: TimeRange,
    val excludes: AdditionalCondition,
    val includes: AdditionalCondition
) {
    companion object PreconditionCompanion
}
