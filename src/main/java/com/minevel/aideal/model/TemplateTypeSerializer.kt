/*
 * Converts TemplateType to and from its key: "bannar_and_link_app" reads as ONE_STEP and writes
 * back unchanged, while unmatched text reads as UNKNOWN.
 */
package com.minevel.aideal.model

import com.minevel.common.json.ValueSerializer

internal class TemplateTypeSerializer : ValueSerializer<TemplateType> {
    override fun deserialize(serialized: Any?): TemplateType =
            TemplateType.parse(serialized.toString())

    override fun serialize(value: TemplateType): String? {
        return value.key
    }
}
