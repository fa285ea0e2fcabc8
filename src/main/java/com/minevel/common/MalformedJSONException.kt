/*
 * Signals that a response string could not be parsed as JSON.
 */
package com.minevel.common

internal class MalformedJSONException : MinevelException {
    constructor(message: String) : super(message)
}
