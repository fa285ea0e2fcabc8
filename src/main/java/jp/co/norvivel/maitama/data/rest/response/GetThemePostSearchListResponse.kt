/*
 * Maps a JSON body whose "posts" array holds theme posts onto Kotlin data classes, binding each
 * property by its Jackson key; each array element becomes an Item with author, theme, text, image,
 * timestamp and count fields.
 */
package jp.co.norvivel.maitama.data.rest.response

import com.fasterxml.jackson.annotation.JsonProperty

data class GetThemePostSearchListResponse(
    @JsonProperty("posts") val posts: List<Item>
) {

    /**
     * Only profileImageUrl, imageUrl and postAt are nullable, so these are the only fields here
     * that can hold a JSON null.
     */
    data class Item(
        @JsonProperty("id") val id: Int,
        @JsonProperty("thread_id") val threadId: String,
        @JsonProperty("post_type") val postType: Int,
        @JsonProperty("post_label") val postLabel: Int,
        @JsonProperty("user_id") val userId: String,
        @JsonProperty("user_name") val userName: String,
        @JsonProperty("profile_image_url") val profileImageUrl: String?,
        @JsonProperty("theme_id") val themeId: Int,
        @JsonProperty("description") val description: String,
        @JsonProperty("image_url") val imageUrl: String?,
        @JsonProperty("comment_count") val commentCount: Int,
        @JsonProperty("heart_count") val heartCount: Int,
        @JsonProperty("post_at") val postAt: String?
    ) {
        /**
         * The empty companion gives Item.Companion as a receiver for extension functions.
         */
        companion object
    }
}
