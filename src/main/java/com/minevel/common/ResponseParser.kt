/*
 * Declares a single-method parser from a response string to T, covariant in T.
 */
package com.minevel.common

internal fun interface ResponseParser<out T> {
    @Throws(MalformedJSONException::class)
    fun parse(response: String): T
}
