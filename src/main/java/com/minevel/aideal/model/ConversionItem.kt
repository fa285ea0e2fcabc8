/*
 * Holds only a mutable Builder data class with an optional id string.
 */
package com.minevel.aideal.model

internal class ConversionItem {
    data class Builder(
            var id: String? = null
    )
}
