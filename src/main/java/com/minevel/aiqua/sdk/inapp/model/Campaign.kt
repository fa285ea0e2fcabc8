/*
 * Internal immutable record bundling in-app content with its notification id, source, type and
 * ttl.
 */
package com.minevel.aiqua.sdk.inapp.model

internal data class Campaign(
    val rno: Int,
    val inApp: InAppContent,
    val notificationId: Long,
    val source: String,
    val type: String,
    val ttl: Long
) {

    companion object {}
}
