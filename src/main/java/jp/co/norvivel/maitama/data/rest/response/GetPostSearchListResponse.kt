/*
 * Jackson-bound model of a post search result: the root "posts" array is bound to a List of Item,
 * and each Item maps one post's snake_case keys to camelCase properties.
 */
package jp.co.norvivel.maitama.data.rest.response

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Items keep the order of the JSON array, and an empty array gives an empty list.
 */
data class GetPostSearchListResponse(

        @JsonProperty("posts")
        val posts: List<Item>) {

    /**
     * id and roomId are Int while threadId and userId are String; profileImageUrl, imageUrl and
     * postAt are the only nullable fields.
     */
    data class Item(

            @JsonProperty("id")
            val id: Int,

            @JsonProperty("thread_id")
            val threadId: String,

            @JsonProperty("post_type")
            val postType: Int,

            @JsonProperty("post_label")
            val postLabel: Int,

            @JsonProperty("user_id")
            val userId: String,

            @JsonProperty("user_name")
            val userName: String,

            @JsonProperty("profile_image_url")
            val profileImageUrl: String?,

            @JsonProperty("room_id")
            val roomId: Int,

            @JsonProperty("description")
            val description: String,

            @JsonProperty("image_url")
            val imageUrl: String?,

            @JsonProperty("comment_count")
            val commentCount: Int,

            @JsonProperty("heart_count")
            val heartCount: Int,

            @JsonProperty("post_at")
            val postAt: String?) {

        companion object {

        }
    }
}
