/*
 * Optional API key and an untyped campaignObjectsByElementId value, both defaulting to null.
 */
package com.minevel.aideal.model

internal data class Configs(
        val apikey: String? = null,
        val campaignObjectsByElementId: Any? = null
)
