/*
 * Builds Kotlin objects from JSON by reflection. deserialize reads the whole Reader into a
 * JSONObject, and fromJson calls the primary constructor with values converted by valueOf, which
 * recurses into nested objects and arrays. A class without a primary constructor comes from its
 * no-argument constructor and receives no values.
 */
package com.minevel.common.json.deserialization

import java.io.Reader
import java.io.StringReader
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.full.primaryConstructor
import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads one JSON object into a new instance of kClass through its primary constructor. Each
 * parameter takes the value stored under its own name; an absent one keeps its default value.
 */
fun deserialize(reader: Reader, kClass: KClass<*>): Any = fromJson(JSONObject(reader.readText()), kClass)

inline fun <reified T : Any> String.deserialize(): T = deserialize(StringReader(this), T::class) as T

private fun fromJson(json: JSONObject, kClass: KClass<*>): Any {
    val constructor = kClass.primaryConstructor ?: return kClass.java.getDeclaredConstructor().newInstance()
    val args = constructor.parameters
        .filter { json.has(it.name!!) || !it.isOptional }
        .associateWith { valueOf(json.opt(it.name!!), it.type) }
    return constructor.callBy(args)
}

private fun valueOf(raw: Any?, type: KType): Any? {
    if (raw == null || raw == JSONObject.NULL) return null
    val kClass = type.classifier as? KClass<*> ?: return raw
    return when {
        kClass == String::class -> raw.toString()
        // Numbers are narrowed, so 3.9 becomes 3 for an Int; a non-number throws
        // ClassCastException.
        kClass == Int::class -> (raw as Number).toInt()
        kClass == Long::class -> (raw as Number).toLong()
        kClass == Float::class -> (raw as Number).toFloat()
        kClass == Double::class -> (raw as Number).toDouble()
        // Enums match by exact name; if none matches, first throws NoSuchElementException.
        kClass.java.isEnum -> kClass.java.enumConstants!!.first { (it as Enum<*>).name == raw.toString() }
        raw is JSONArray -> ArrayList((0 until raw.length()).map { valueOf(raw.get(it), type.arguments.first().type!!) })
        raw is JSONObject && kClass != Any::class -> fromJson(raw, kClass)
        else -> raw
    }
}
