package com.minevel.common.json

/**
 * Converts one value to and from the form it takes in JSON.
 */
internal interface ValueSerializer<T> {
    fun deserialize(serialized: Any?): T

    fun serialize(value: T): Any?
}
