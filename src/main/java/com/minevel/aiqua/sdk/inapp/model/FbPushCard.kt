/*
 * Models a push card as a tree: top-level size, inset, version, backdrop and corner values, plus
 * optional alert, hero, body and actions sections, where actions holds an ordered list of Action
 * buttons. Background and Content are shared leaves, reused by hero, body, actions and each
 * action. Only these two carry their own fromJson and toJson; FbCreative.toJson serializes the
 * other sections and calls these two for their leaves.
 */
package com.minevel.aiqua.sdk.inapp.model

import com.minevel.common.json.JsonUtils
import org.json.JSONObject

data class FbPushCard(
    val size: String,
    val alert: Alert?,
    val contentInset: Float,
    val hero: Hero?,
    val body: Body?,
    val actions: Actions?,
    val version: String,
    val backdropColor: String,
    val cornerRadius: Float
) {
    data class Alert(
        val body: String,
        val title: String
    ) {
        companion object {}
    }

    data class Body(
        val background: Background?,
        val content: Content?
    ) {
        companion object {}
    }

    data class Background(
        val type: String,
        val rgbaHex: String,
        val url: String?
    ) {
        /**
         * Writes the same keys fromJson reads, so parsed values survive a round trip; a null url
         * leaves its key out.
         */
        fun toJson(): JSONObject {
            return JSONObject().apply {
                put("_type", type)
                put("rgbaHex", rgbaHex)
                put("url", url)
            }
        }

        companion object {
            fun fromJson(json: JSONObject): Background {
                // A missing type or colour falls back to Color and #FFFFFF, so an empty object
                // still yields a white colour background.
                val type = json.optString("_type", "Color")
                val rgbaHex = json.optString("rgbaHex", "#FFFFFF")
                val url = JsonUtils.optStringOrNull("url", json)
                return Background(type, rgbaHex, url)
            }
        }
    }

    data class Content(
        val color: String,
        val size: Int,
        val type: String,
        val text: String,
        val align: String,
        val font: String
    ) {
        companion object {
            fun fromJson(json: JSONObject): Content {
                // Every field has a default: {"text":"Hi"} yields black, size-18, centred
                // system-regular text with an empty _type. A fractional size such as 18.7 reads as
                // 18.
                val color = json.optString("color", "#000000")
                val size = json.optInt("size", 18)
                val type = json.optString("_type", "")
                val text = json.optString("text", "")
                val align = json.optString("align", "center")
                val font = json.optString("font", "system-regular")
                return Content(color, size, type, text, align, font)
            }
        }

        /**
         * Every field is non-null, so all six keys are always written.
         */
        fun toJson(): JSONObject {
            val json = JSONObject()
            json.put("color", color)
            json.put("size", size)
            json.put("_type", type)
            json.put("text", text)
            json.put("align", align)
            json.put("font", font)
            return json
        }
    }

    data class Hero(
        val background: Background?,
        val content: Content?,
        val height: Float,
        val contentAlign: String
    ) {
        companion object {}
    }

    data class Actions(
        val background: Background?,
        val contentInset: Float,
        val style: String,
        val layoutStyle: String,
        val topInset: Float,
        val height: Float,
        val cornerRadius: Float,
        val actions: List<Action>
    ) {
        companion object {}
    }

    data class Action(
        val backgroundColor: String,
        val borderWidth: Float,
        val borderColor: String,
        val qgTag: String,
        val content: Content?,
        val url: String
    ) {

        companion object {}
    }

    companion object {}
}
