/*
 * Exception type that carries only a message, for condition errors.
 */
package com.minevel.aiqua.sdk.inapp

internal class ConditionException(message: String) : Exception(message)
