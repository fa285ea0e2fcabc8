/*
 * Converts any object into a string-keyed map using Jackson's value conversion, so request objects
 * and the JWT header can be handed over as plain maps. Properties with empty values are dropped.
 */
package jp.co.norvivel.maitama.data.rest

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

object BaseMapper {
    fun mapParameters(objectToMap: Any): Map<String, Any> {
        val objectMapper = jacksonObjectMapper()
        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
        // プロパティをmapにしたときにnull禁止(デフォルトnull可）
        objectMapper.setDefaultPropertyInclusion(
            JsonInclude.Value.construct(JsonInclude.Include.NON_EMPTY, JsonInclude.Include.NON_EMPTY)
        )

        // The anonymous subclass keeps the generic Map type at runtime, so convertValue produces a
        // map.
        val typeRef: TypeReference<Map<String, Any>> =
            object : TypeReference<Map<String, Any>>() {}

        return objectMapper.convertValue(
            objectToMap,
            objectMapper.typeFactory.constructType(typeRef.type)
        )
    }
}
