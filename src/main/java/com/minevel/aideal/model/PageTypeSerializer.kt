/*
 * Reads a PageType via PageType.parse on the input's string form, so null arrives as "null";
 * writes PageType.toString().
 */
package com.minevel.aideal.model

import com.minevel.aideal.PageType
import com.minevel.common.json.ValueSerializer

internal class PageTypeSerializer : ValueSerializer<PageType> {
    override fun deserialize(serialized: Any?): PageType =
            PageType.parse(serialized.toString())

    override fun serialize(value: PageType): String? {
        return value.toString()
    }
}
