package com.minevel.common.json

import org.json.JSONObject

object JsonUtils {
    /**
     * The string under [key], or null when it is missing or JSON null.
     */
    @JvmStatic
    fun optStringOrNull(key: String, json: JSONObject): String? =
        if (json.isNull(key)) null else json.optString(key)

    /**
     * The objects of the array under [key]; empty when there is none.
     */
    @JvmStatic
    fun toList(key: String, json: JSONObject): List<JSONObject> {
        val array = json.optJSONArray(key) ?: return emptyList()
        return (0 until array.length()).mapNotNull { array.optJSONObject(it) }
    }
}

fun JSONObject.toMap(): LinkedHashMap<String, Any> =
    keys().asSequence().associateWithTo(LinkedHashMap()) { key -> get(key) }
