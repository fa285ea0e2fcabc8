/*
 * Turns a notification JSON payload into typed fields. Each property is read once, at
 * construction, with an optX call that supplies a default for a missing key. The init block then
 * logs the whole object at debug level.
 */
package com.minevel.aiqua.sdk

import org.json.JSONArray
import org.json.JSONObject

/**
 * Equality, hashCode and copy use only jsonObject, the sole constructor parameter, so two
 * instances compare equal whenever their JSON objects do.
 */
data class StandardCreative(val jsonObject: JSONObject) {

    /**
     * This is the only mutable field, so a caller can change the channel after parsing.
     */
    var channelId: String = jsonObject.optString("channelId", "")
    val accentColor: String = jsonObject.optString("accentColor", "")
    // Parsed but currently unused
    private val pileUp = jsonObject.optBoolean("pileUp", false)
    /**
     * A missing title or message falls back to placeholder text rather than an empty string.
     */
    val title: String = jsonObject.optString("title", "Empty title")
    val message: String = jsonObject.optString("message", "Empty message")
    val subText: String = jsonObject.optString("subText", "")
    val headsUp = jsonObject.optBoolean("headsUp", false)
    val bgColor: String = jsonObject.optString("bgColor", "")
    val textColor: String = jsonObject.optString("textColor", "")
    val imageUrl: String = jsonObject.optString("imageUrl", "")
    val q10CF = jsonObject.optBoolean("q10CF", false)
    val resizeImage = jsonObject.optBoolean("resize_image", true)
    val showTextOnly = jsonObject.optBoolean("showTextOnly", false)
    /**
     * A value of -1 means that no notificationId was given.
     */
    val notificationId = jsonObject.optLong("notificationId", -1)
    val deepLink: String = jsonObject.optString("deepLink", "")
    /**
     * This is null when the key is absent or does not hold an array; qgPayload follows the same
     * rule for objects.
     */
    val actions: JSONArray? = jsonObject.optJSONArray("actions")
    val poll = jsonObject.optBoolean("poll", false)
    val bigImageUrl: String = jsonObject.optString("bigImageUrl", "")
    val compatibleNetworkType = jsonObject.optBoolean("isCompatibleNetworkType", true)
    val soundUrl: String = jsonObject.optString("soundUrl", "")
    val qgPayload: JSONObject? = jsonObject.optJSONObject("qgPayload")
    // Parsed but currently unused
    private val bgColor2: String = jsonObject.optString("bgColor2", "")
    private val bgGif: String = jsonObject.optString("bgGif", "")

    companion object {
        private const val TAG = "BasicNotificationData"
    }

    init {
        SdkUtils.log(LogLevel.DEBUG, TAG, "jsonObject: $jsonObject")
    }
}
