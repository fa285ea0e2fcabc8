/*
 * One in-app targeting rule made of an operator, a parameter key and an expected value. It is read
 * from the JSON keys "op", "param" and "value", and toJson writes it back.
 */
package com.minevel.aiqua.sdk.inapp

import com.minevel.aiqua.sdk.LogLevel
import com.minevel.aiqua.sdk.SdkUtils
import org.json.JSONObject

internal data class Condition(val operator: ConditionOperator?, val parameter: String, val value: Any?) {

    constructor(jsonObject: JSONObject) : this(
        operator = jsonObject.optString("op", "").let { s ->
            ConditionOperator.values().find { it.value == s }.also {
                if (it == null) {
                    SdkUtils.log(LogLevel.DEBUG, "ConditionOperator", "Unsupported operator: '$s'.")
                }
            }
        },
        parameter = jsonObject.optString("param", ""),
        value = jsonObject.opt("value")
    )

    fun toJson(): JSONObject =
        JSONObject().apply {
            // org.json's put with a null value removes the key, so a null operator or value is
            // left out of the JSON.
            put("op", operator?.value)
            put("param", parameter)
            put("value", value)
        }
}
