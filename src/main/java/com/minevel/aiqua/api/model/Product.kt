/*
 * Immutable product record whose fields are all nullable strings, with rawJson holding the
 * unparsed source; JvmOverloads exposes the constructor to Java callers.
 */
package com.minevel.aiqua.api.model

data class Product @JvmOverloads constructor(
    val id: String?,

    val availability: String?,

    val price: String?,

    val originalPrice: String?,

    val title: String?,

    val description: String?,

    val image: String?,

    val url: String?,

    val category: String?,

    val currency: String?,

    val score: String?,

    val position: String?,

    /**
     * 原始商品資訊
     */
    val rawJson: String?,
)
