/*
 * Turns an optional raw push payload and an optional FbPushCard into one JSONObject under the
 * snake_case keys fb_push_payload and fb_push_card. toJson walks the card tree by hand, building a
 * nested object for each section and handing Background and Content to their own toJson, so a
 * field added to FbPushCard must also be added here. org.json's put removes a key when given null,
 * so any absent optional section or field is left out rather than written as JSON null.
 */
package com.minevel.aiqua.sdk.inapp.model

import org.json.JSONArray
import org.json.JSONObject

data class FbCreative(
    val fbPushPayload: LinkedHashMap<*,*>?,
    val fbPushCard: FbPushCard?,
) {

    companion object {}

    fun toJson(): JSONObject {
        return JSONObject().apply {
            // A null payload leaves fb_push_payload out; otherwise the map becomes a nested
            // JSONObject.
            put("fb_push_payload", fbPushPayload?.let { JSONObject(it) })
            put("fb_push_card", fbPushCard?.let {
                JSONObject().apply {
                    put("size", it.size)
                    // Alert is nested only when present; its body and title are never null, so
                    // both keys are written.
                    put("alert", it.alert?.let { alert ->
                        JSONObject().apply {
                            put("body", alert.body)
                            put("title", alert.title)
                        }
                    })
                    // Floats are boxed and checked by put, so a NaN or infinite inset would throw
                    // JSONException.
                    put("contentInset", it.contentInset)
                    put("hero", it.hero?.let { hero ->
                        JSONObject().apply {
                            put("background", hero.background?.toJson())
                            put("content", hero.content?.toJson())
                            put("height", hero.height)
                            put("contentAlign", hero.contentAlign)
                        }
                    })
                    put("body", it.body?.let { body ->
                        JSONObject().apply {
                            put("background", body.background?.toJson())
                            put("content", body.content?.toJson())
                        }
                    })
                    put("actions", it.actions?.let { actions ->
                        JSONObject().apply {
                            put("background", actions.background?.toJson())
                            put("contentInset", actions.contentInset)
                            put("style", actions.style)
                            put("layoutStyle", actions.layoutStyle)
                            put("topInset", actions.topInset)
                            put("height", actions.height)
                            put("cornerRadius", actions.cornerRadius)
                            // The button list keeps its order, and an empty list still writes an
                            // empty array, since actions is never null.
                            put("actions", JSONArray(actions.actions.map { action ->
                                JSONObject().apply {
                                    put("backgroundColor", action.backgroundColor)
                                    put("borderWidth", action.borderWidth)
                                    put("borderColor", action.borderColor)
                                    put("qgTag", action.qgTag)
                                    put("content", action.content?.toJson())
                                    put("url", action.url)
                                }
                            }))
                        }
                    })
                    put("version", it.version)
                    put("backdropColor", it.backdropColor)
                    put("cornerRadius", it.cornerRadius)
                }
            })
        }
    }
}
