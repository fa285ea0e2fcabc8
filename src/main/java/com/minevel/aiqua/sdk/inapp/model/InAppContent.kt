/*
 * Holds the full configuration and display state of one in-app message and converts it to and from
 * org.json objects. Parser.parse builds an instance from JSON, filling defaults for absent keys
 * and building the nested creative, badge and precondition objects. toJson writes the same key
 * names back, so the two form the round trip that clone uses for a deep copy. equals and hashCode
 * cover every constructor property, including the mutable display flags and the history list.
 */
package com.minevel.aiqua.sdk.inapp.model

import com.minevel.aiqua.sdk.inapp.precondition.AdditionalCondition
import com.minevel.aiqua.sdk.inapp.precondition.Precondition
import com.minevel.aiqua.sdk.inapp.precondition.PreconditionException
import com.minevel.aiqua.sdk.inapp.precondition.TimeRange
import com.minevel.common.json.JsonUtils
import com.minevel.common.json.toMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The var properties (shown, expanded, closePermanent, margin, deepLink, badge) and the
 * displayHistory list can change after construction. All of them feed equals and hashCode, so an
 * instance used as a hash key or set member must not be changed while it is stored there.
 */
internal data class InAppContent(
    val notificationId: Long,
    val startTime: Long,
    val endTime: Long,
    val messageNo: Long,
    val showOnce: Boolean,
    val showOverlay: Boolean,
    var shown: Boolean,
    var expanded: Boolean,
    var closePermanent: Boolean,
    val badgeCloseButton: Boolean,
    val killOnCollapse: Boolean,
    val sendReceipt: Boolean,
    val killOnDeepLinkClick: Boolean,
    val creativeCloseButton: Boolean,
    val maxNumTimesToShow: Int,
    val cycle: Int,
    val msgInterval: Int,
    val frequency: Int,
    val type: Int,
    var margin: Float,
    val delayTime: Int,
    var deepLink: String,
    val qgTag: String,
    val icon: String,
    val text: String,
    val gravity: String,
    val variantName: String,
    val htmlCreative: String,
    val image: String,
    val title: String,

    val qgPayload: LinkedHashMap<String, Any>?,
    val displayHistory: MutableList<Long>,
    val whenCond: WhenCondition,
    val fbCreative: FbCreative?,
    val preconditions: Precondition?,
    var badge: Badge?
) : Cloneable {

    /**
     * Compares every constructor property in declaration order and returns false at the first
     * difference. Nested objects, the payload map and the history list are compared through their
     * own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InAppContent) return false

        if (notificationId != other.notificationId) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (messageNo != other.messageNo) return false
        if (showOnce != other.showOnce) return false
        if (showOverlay != other.showOverlay) return false
        if (shown != other.shown) return false
        if (expanded != other.expanded) return false
        if (closePermanent != other.closePermanent) return false
        if (badgeCloseButton != other.badgeCloseButton) return false
        if (killOnCollapse != other.killOnCollapse) return false
        if (sendReceipt != other.sendReceipt) return false
        if (killOnDeepLinkClick != other.killOnDeepLinkClick) return false
        if (creativeCloseButton != other.creativeCloseButton) return false
        if (maxNumTimesToShow != other.maxNumTimesToShow) return false
        if (cycle != other.cycle) return false
        if (msgInterval != other.msgInterval) return false
        if (frequency != other.frequency) return false
        if (type != other.type) return false
        // compareTo is used rather than ==, so two NaN margins count as equal and 0.0 and -0.0 do
        // not. This matches how Float.hashCode treats the same values below, which keeps equals
        // and hashCode consistent.
        if (margin.compareTo(other.margin) != 0) return false
        if (delayTime != other.delayTime) return false
        if (deepLink != other.deepLink) return false
        if (qgTag != other.qgTag) return false
        if (icon != other.icon) return false
        if (text != other.text) return false
        if (gravity != other.gravity) return false
        if (variantName != other.variantName) return false
        if (htmlCreative != other.htmlCreative) return false
        if (image != other.image) return false
        if (title != other.title) return false
        // Map equality is by entries, so two payloads with the same keys and values match whatever
        // their LinkedHashMap insertion order. The displayHistory comparison on the next line is
        // ordered, element by element.
        if (qgPayload != other.qgPayload) return false
        if (displayHistory != other.displayHistory) return false
        if (whenCond != other.whenCond) return false
        if (fbCreative != other.fbCreative) return false
        if (preconditions != other.preconditions) return false
        if (badge != other.badge) return false

        return true
    }

    /**
     * Folds every property into the hash with the 31-multiplier scheme, in the same order as
     * equals, so equal objects get equal hashes. Nullable properties contribute 0 when null.
     */
    override fun hashCode(): Int {
        var result = notificationId.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + messageNo.hashCode()
        // Booleans contribute 1 or 0
        result = 31 * result + (if (showOnce) 1 else 0)
        result = 31 * result + (if (showOverlay) 1 else 0)
        result = 31 * result + (if (shown) 1 else 0)
        result = 31 * result + (if (expanded) 1 else 0)
        result = 31 * result + (if (closePermanent) 1 else 0)
        result = 31 * result + (if (badgeCloseButton) 1 else 0)
        result = 31 * result + (if (killOnCollapse) 1 else 0)
        result = 31 * result + (if (sendReceipt) 1 else 0)
        result = 31 * result + (if (killOnDeepLinkClick) 1 else 0)
        result = 31 * result + (if (creativeCloseButton) 1 else 0)
        result = 31 * result + maxNumTimesToShow
        result = 31 * result + cycle
        result = 31 * result + msgInterval
        result = 31 * result + frequency
        result = 31 * result + type
        result = 31 * result + margin.hashCode()
        result = 31 * result + delayTime
        result = 31 * result + deepLink.hashCode()
        result = 31 * result + qgTag.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + gravity.hashCode()
        result = 31 * result + variantName.hashCode()
        result = 31 * result + htmlCreative.hashCode()
        result = 31 * result + image.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (qgPayload?.hashCode() ?: 0)
        result = 31 * result + displayHistory.hashCode()
        result = 31 * result + whenCond.hashCode()
        result = 31 * result + (fbCreative?.hashCode() ?: 0)
        result = 31 * result + (preconditions?.hashCode() ?: 0)
        result = 31 * result + (badge?.hashCode() ?: 0)
        return result
    }


    /**
     * Writes each property under the exact key Parser.parse reads, so renaming a key here without
     * changing the parser breaks clone and any stored copy.
     */
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("notificationId", notificationId)
        json.put("startTime", startTime)
        json.put("endTime", endTime)
        json.put("messageNo", messageNo)
        json.put("showOnce", showOnce)
        json.put("showOverlay", showOverlay)
        json.put("shown", shown)
        json.put("expanded", expanded)
        json.put("closePermanent", closePermanent)
        json.put("badgeCloseButton", badgeCloseButton)
        json.put("killOnCollapse", killOnCollapse)
        json.put("sendReceipt", sendReceipt)
        json.put("killOnDeepLinkClick", killOnDeepLinkClick)
        json.put("creativeCloseButton", creativeCloseButton)
        json.put("maxNumTimesToShow", maxNumTimesToShow)
        json.put("cycle", cycle)
        json.put("msgInterval", msgInterval)
        json.put("frequency", frequency)
        json.put("type", type)
        json.put("delayTime", delayTime)
        json.put("margin", margin)
        json.put("deepLink", deepLink)
        json.put("qgTag", qgTag)
        json.put("icon", icon)
        json.put("text", text)
        json.put("gravity", gravity)
        json.put("variantName", variantName)
        json.put("htmlCreative", htmlCreative)
        json.put("image", image)
        json.put("title", title)

        // JSONObject.put with a null value removes the key. A null payload, fbCreative,
        // preconditions or badge is therefore simply absent from the output, and the parser's
        // optJSONObject lookups turn that absence back into null.
        json.put("qgPayload", qgPayload?.let { JSONObject(it) })
        json.put("displayHistory", JSONArray(displayHistory))
        // whenCond is written inline as eventName, operator and a conditions array built from each
        // condition's toJson. WhenCondition.Parser.parse has to read back this same shape.
        json.put("whenCond", JSONObject().apply {
            put("eventName", whenCond.eventName)
            put("operator", whenCond.operator)
            put("conditions", JSONArray(whenCond.conditions.map { it.toJson() }))
        })
        json.put("fbCreative", fbCreative?.toJson())

        // Writes timeRange as the unit's value plus the numeric value, alongside excludes and
        // includes. The parser requires all three objects, so none may be dropped here.
        json.put("preconditions", preconditions?.let { precondition ->
            JSONObject().apply {
                put("timeRange", JSONObject().apply {
                    put("unit", precondition.timeRange.unit.value)
                    put("value", precondition.timeRange.value)
                })
                put("excludes", precondition.excludes.toJson())
                put("includes", precondition.includes.toJson())
            }
        })

        json.put("badge", badge?.let { badge ->
            JSONObject().apply {
                put("align", badge.align)
                put("asDeepLink", badge.asDeepLink)
            }
        })
        return json
    }

    object Parser {
        /**
         * Every top-level scalar is read with an opt method, so a missing or unconvertible value
         * takes the default shown rather than throwing. For example, an empty JSONObject gives
         * notificationId -1, maxNumTimesToShow -1, type -1, showOverlay true, sendReceipt true,
         * empty strings, an empty displayHistory, and a whenCond parsed from an empty object, so
         * whenCond is never null.
         */
        fun parse(jsonObject: JSONObject) = InAppContent(
            notificationId = jsonObject.optLong("notificationId", -1L),
            startTime = jsonObject.optLong("startTime", 0),
            endTime = jsonObject.optLong("endTime", 0),
            messageNo = jsonObject.optLong("messageNo", 0),
            showOnce = jsonObject.optBoolean("showOnce", false),
            showOverlay = jsonObject.optBoolean("showOverlay", true),
            shown = jsonObject.optBoolean("shown", false),
            expanded = jsonObject.optBoolean("expanded", false),
            closePermanent = jsonObject.optBoolean("closePermanent", false),
            badgeCloseButton = jsonObject.optBoolean("badgeCloseButton", false),
            killOnCollapse = jsonObject.optBoolean("killOnCollapse", false),
            sendReceipt = jsonObject.optBoolean("sendReceipt", true),
            killOnDeepLinkClick = jsonObject.optBoolean("killOnDeepLinkClick", false),
            creativeCloseButton = jsonObject.optBoolean("creativeCloseButton", false),
            maxNumTimesToShow = jsonObject.optInt("maxNumTimesToShow", -1),
            cycle = jsonObject.optInt("cycle", 0),
            msgInterval = jsonObject.optInt("msgInterval", 0),
            frequency = jsonObject.optInt("frequency", 0),
            type = jsonObject.optInt("type", -1),
            delayTime = jsonObject.optInt("delayTime", 0),
            margin = jsonObject.optDouble("margin", 0.0).toFloat(),

            deepLink = jsonObject.optString("deepLink", ""),
            qgTag = jsonObject.optString("qgTag", ""),
            icon = jsonObject.optString("icon", ""),
            text = jsonObject.optString("text", ""),
            gravity = jsonObject.optString("gravity", ""),
            variantName = jsonObject.optString("variantName", ""),
            htmlCreative = jsonObject.optString("htmlCreative", ""),
            image = jsonObject.optString("image", ""),
            title = jsonObject.optString("title", ""),

            qgPayload = jsonObject.optJSONObject("qgPayload")?.toMap(),
            displayHistory = jsonObject.optJSONArray("displayHistory")?.let {
                // The array is locked while it is copied, and each element is cast directly to
                // Long, so the stored history must hold Long values. A missing array yields a
                // fresh empty mutable list. Arrays written by toJson meet this rule because
                // JSONArray(displayHistory) keeps the Long objects from the list.
                synchronized(it) {
                    val list = ArrayList<Long>()
                    for (index in 0 until it.length()) {
                        list.add(it.get(index) as Long)
                    }
                    list
                }
            } ?: mutableListOf(),

            whenCond = jsonObject.optJSONObject("whenCond").let { WhenCondition.Parser.parse(it ?: JSONObject()) },
            fbCreative = jsonObject.optJSONObject("fbCreative")?.let {
                // Inside these nested lets, each it names the innermost JSON object. Hero, body
                // and actions are therefore read from fb_push_card, and the button list is read
                // from actions.actions.
                FbCreative(
                    fbPushPayload = it.optJSONObject("fb_push_payload")?.toMap(),
                    fbPushCard = it.optJSONObject("fb_push_card")?.let {
                        // Card values fall back to size "medium", contentInset 10 and cornerRadius
                        // 16 when absent, while version and backdropColor fall back to empty
                        // strings.
                        FbPushCard(
                            size = it.optString("size", "medium"),
                            alert = it.optJSONObject("alert")?.let {
                                FbPushCard.Alert(
                                    body = it.optString("body", ""),
                                    title = it.optString("title", "")
                                )
                            },
                            contentInset = it.optDouble("contentInset", 10.0).toFloat(),
                            hero = it.optJSONObject("hero")?.let {
                                // When absent, hero height defaults to -1 and contentAlign
                                // defaults to "center"; background and content stay null.
                                FbPushCard.Hero(
                                    background = it.optJSONObject("background")?.let { FbPushCard.Background.fromJson(it) },
                                    content = it.optJSONObject("content")?.let { FbPushCard.Content.fromJson(it) },
                                    height = it.optDouble("height", -1.0).toFloat(),
                                    contentAlign = it.optString("contentAlign", "center")
                                )
                            },
                            body = it.optJSONObject("body")?.let {
                                FbPushCard.Body(
                                    background = it.optJSONObject("background")?.let { FbPushCard.Background.fromJson(it) },
                                    content = it.optJSONObject("content")?.let { FbPushCard.Content.fromJson(it) },
                                )
                            },
                            actions = it.optJSONObject("actions")?.let {
                                // Missing values in the actions block default to height 44,
                                // layoutStyle "horizontal", and zero insets and corner radius.
                                // Each entry of the inner actions list becomes one Action with a
                                // "#000000" background, a "#EEEEEE" border of width 0 and an empty
                                // url unless given.
                                FbPushCard.Actions(
                                    background = it.optJSONObject("background")?.let { FbPushCard.Background.fromJson(it) },
                                    contentInset = it.optDouble("contentInset", 0.0).toFloat(),
                                    style = it.optString("style", ""),
                                    layoutStyle = it.optString("layoutStyle", "horizontal"),
                                    topInset = it.optDouble("topInset", 0.0).toFloat(),
                                    height = it.optDouble("height", 44.0).toFloat(),
                                    cornerRadius = it.optDouble("cornerRadius", 0.0).toFloat(),
                                    actions = JsonUtils.toList("actions", it).map {
                                        FbPushCard.Action(
                                            backgroundColor = it.optString("backgroundColor", "#000000"),
                                            borderWidth = it.optDouble("borderWidth", 0.0).toFloat(),
                                            borderColor = it.optString("borderColor", "#EEEEEE"),
                                            qgTag = it.optString("qgTag", ""),
                                            content = it.optJSONObject("content")?.let { FbPushCard.Content.fromJson(it) },
                                            url = it.optString("url", "")
                                        )
                                    }
                                )
                            },
                            version = it.optString("version", ""),
                            backdropColor = it.optString("backdropColor", ""),
                            cornerRadius = it.optDouble("cornerRadius", 16.0).toFloat()
                        )
                    }
                )
            },

            preconditions = jsonObject.optJSONObject("preconditions")?.let { json ->
                try {
                    // getJSONObject throws JSONException when the key is missing or is not an
                    // object, and the catch below rethrows it as PreconditionException. A present
                    // preconditions object must therefore carry all three of timeRange, excludes
                    // and includes, or the whole InAppContent parse fails.
                    val timeRange = TimeRange.Parser.parse(json.getJSONObject("timeRange"))
                    val excludes = AdditionalCondition.Parser.parse(json.getJSONObject("excludes"))
                    val includes = AdditionalCondition.Parser.parse(json.getJSONObject("includes"))
                    // A precondition must name at least one event. With both lists empty the parse
                    // throws, but one non-empty list is enough: one excluded event with an empty
                    // includes list passes.
                    if (excludes.events.isEmpty() && includes.events.isEmpty()) {
                        throw PreconditionException("Excludes and includes events are empty")
                    }
                    Precondition(timeRange, excludes, includes)
                } catch (e: JSONException) {
                    throw PreconditionException(e)
                }
            },

            badge = jsonObject.optJSONObject("badge")?.let {
                // An absent badge object leaves badge null; a present one defaults to align
                // "topLeft" and asDeepLink false.
                Badge(
                    align = it.optString("align", "topLeft"),
                    asDeepLink = it.optBoolean("asDeepLink", false)
                )
            }
        )
    }

    // Copies by serializing to JSON and parsing the result back
    public override fun clone(): Any {
        // displayHistory is rebuilt as a new ArrayList, so appending to the clone's history leaves
        // the original's list unchanged. The return type is Any, so callers cast the result to
        // InAppContent.
        return Parser.parse(toJson())
    }
}
