/*
 * Template kinds keyed by strings; parse checks values in declaration order and returns the first
 * exact, case-sensitive key match, or UNKNOWN.
 */
package com.minevel.aideal.model

internal enum class TemplateType constructor(val key: String) {

    STANDARD("timesale_ver5_app"),
    ONE_STEP("bannar_and_link_app"),
    UNKNOWN("");

    companion object {
        fun parse(value: String): TemplateType {
            for (type in values()) {
                if (type.key == value) {
                    return type
                }
            }
            return UNKNOWN
        }
    }
}
