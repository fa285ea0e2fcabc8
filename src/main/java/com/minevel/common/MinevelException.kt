/*
 * Base exception for the SDK's own errors, carrying only a message.
 */
package com.minevel.common

open class MinevelException(message: String) : Exception(message)
