package com.minevel.common.json.serialization

import kotlin.reflect.KVisibility
import kotlin.reflect.full.memberProperties
import org.json.JSONArray
import org.json.JSONObject

/**
 * Writes the public properties of this object as one JSON object, each under its own name. A
 * value with no public properties is written as its toString().
 */
fun Any.serialize(): String = toJson(this).toString()

private fun toJson(value: Any?): Any = when (value) {
    null -> JSONObject.NULL
    is String, is Number, is Boolean -> value
    is Enum<*> -> value.name
    is Collection<*> -> JSONArray(value.map { toJson(it) })
    else -> {
        val properties = value::class.memberProperties.filter { it.visibility == KVisibility.PUBLIC }
        if (properties.isEmpty()) {
            value.toString()
        } else {
            JSONObject().apply { properties.forEach { put(it.name, toJson(it.getter.call(value))) } }
        }
    }
}
