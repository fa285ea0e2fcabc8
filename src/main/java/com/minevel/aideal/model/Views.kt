/*
 * Holds three optional strings: offer, present and repop.
 */
package com.minevel.aideal.model

data class Views(
    val offer: String?,
    val present: String?,
    val repop: String?
)
