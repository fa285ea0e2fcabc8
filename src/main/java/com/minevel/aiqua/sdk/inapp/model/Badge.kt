/*
 * Holds an alignment string and a deep-link flag; only align can be reassigned.
 */
package com.minevel.aiqua.sdk.inapp.model

data class Badge(
    var align: String,
    val asDeepLink: Boolean
) {

    companion object {}
}
