/*
 * Joins an iterable into a StringBuilder, and tests whether a reflective Type is a primitive, a
 * primitive wrapper or String.
 */
package com.minevel.common

import java.lang.reflect.Type

internal fun Iterable<*>.joinToBuilder(builder: StringBuilder, prefix: String, postfix: String, transform: ((Any?) -> Any?)?) {
    joinTo(builder, ", ", prefix, postfix, -1, "...") { if (transform == null) { it.toString() } else { transform(it).toString() } }
}

internal fun isPrimitiveOrString(type: Type): Boolean {
    return if (type is Class<*>) {
        // Wrapper classes such as Integer map to a primitive here, so they count too.
        return (type.kotlin.javaPrimitiveType != null) || (type == String::class.java)
    } else {
        false
    }
}
