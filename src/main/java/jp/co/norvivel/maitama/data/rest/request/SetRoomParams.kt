/*
 * Nests a Room under notification_article, so a value of 1 serializes as
 * {"notification_article":{"notification_article":1}}.
 */
package jp.co.norvivel.maitama.data.rest.request

import com.fasterxml.jackson.annotation.JsonProperty

import jp.co.norvivel.maitama.data.rest.RequestParameters

data class SetRoomParams(

    @JsonProperty("notification_article")
    val room: Room
) : RequestParameters {

    /**
     * This is the inner object, and its single Int becomes the inner notification_article value.
     */
    data class Room(
        @JsonProperty("notification_article")
        val notificationArticle: Int
    )
}
