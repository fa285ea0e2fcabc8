/*
 * Signals invalid precondition data, through a message or a wrapped cause.
 */
package com.minevel.aiqua.sdk.inapp.precondition

class PreconditionException : Exception {
    constructor(msg: String) : super(msg)
    constructor(e: Throwable) : super(e)
}
