package com.minevel.aiqua.sdk.inapp.precondition

/**
 * The units TimeRange accepts, matched against the exact lowercase JSON strings.
 */
enum class TimeRangeUnit(val value: String) {
    MINUTE("minute"),
    HOUR("hour");
    companion object TimeRangeUnitCompanion
}
