/*
 * Immutable tag record holding identifier, tag name, alg value and raw source JSON.
 */
package com.minevel.aiqua.api.model

data class Tag @JvmOverloads constructor(

    val id: String?,

    val tagName: String?,

    val alg: String?,

    val rawJson: String?,
    
)
