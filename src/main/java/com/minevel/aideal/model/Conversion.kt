/*
 * Holds only a mutable Builder data class with an optional id.
 */
package com.minevel.aideal.model

internal class Conversion {
    data class Builder(
            var id: String? = null
    )
}
