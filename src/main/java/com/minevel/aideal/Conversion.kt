/*
 * Holds a nested builder whose only field is an optional id, null by default.
 */
package com.minevel.aideal

class Conversion {

    data class Builder(
        var id: String? = null
    )
}
