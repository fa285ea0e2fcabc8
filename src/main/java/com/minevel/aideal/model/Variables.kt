/*
 * Every field except enablesTimer is nullable, so callers must handle absent values.
 */
package com.minevel.aideal.model

data class Variables(
    val badgeIconUrl: String?,
    val badgePosition: String?,
    val baseColor: String?,
    val countdownLang: String?,
    val enablesTimer: Boolean,
    val limit: Int?,
    val notice: String?,
    val presentPagetype: String?,
    val ignorePagetypes: List<String>?,
)
