/*
 * Writes page types as a list of their strings; deserialize ignores its input and returns a new
 * empty list.
 */
package com.minevel.aideal.model

import com.minevel.aideal.PageType
import com.minevel.common.json.ValueSerializer

internal class PageTypesSerializer : ValueSerializer<ArrayList<PageType>> {
    override fun deserialize(serialized: Any?): ArrayList<PageType> {
        return ArrayList()
    }

    override fun serialize(value: ArrayList<PageType>) = value.map{ it.toString() }
}
