/*
 * Turns a JSON payload into a list of Campaign records plus a version number, filling in a default
 * for each optional field that is missing: 0 for rno, ttl and versionNo, -1 for notificationId,
 * and an empty string for source and type.
 */
package com.minevel.aiqua.sdk.inapp.model

import com.minevel.common.json.JsonUtils
import org.json.JSONObject

internal data class InAppDataModel(
    val campaigns: ArrayList<Campaign>,
    val versionNo: Long,
) {
    companion object InAppDataParser {
        fun parse(jsonObject: JSONObject): InAppDataModel {
            val campaigns = JsonUtils.toList("campaigns", jsonObject)
            val campaignsResult = campaigns.map {
                val rno = it.optInt("rno", 0)
                // Only inApp is required here: a missing or non-object inApp makes getJSONObject
                // throw JSONException, which this parser does not catch.
                val inApp = InAppContent.Parser.parse(it.getJSONObject("inApp"))
                val notificationId = it.optLong("notificationId", -1)
                val source = it.optString("source", "")
                val type = it.optString("type", "")
                val ttl = it.optLong("ttl", 0)
                Campaign(rno, inApp, notificationId, source, type, ttl)
            }
            val versionNo = jsonObject.optLong("versionNo", 0)
            return InAppDataModel(ArrayList(campaignsResult), versionNo)
        }
    }
}
