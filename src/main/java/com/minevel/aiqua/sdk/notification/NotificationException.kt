/*
 * Defines the exception thrown by the notification code, built from either a message or a cause.
 */
package com.minevel.aiqua.sdk.notification

internal class NotificationException : Exception {

    constructor(msg: String) : super(msg)
    constructor(cause: Throwable) : super(cause)
}
