/*
 * Holds the JSON response for a promotion post list. Jackson binds the top-level "posts" array to
 * a list of Item, and @JsonProperty maps each post's snake_case keys to camelCase properties.
 */
package jp.co.norvivel.maitama.data.rest.response

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * プロモーション投稿リスト取得のレスポンスJSONオブジェクト
 */
data class GetPromotionPostListResponse(
        @JsonProperty("posts")
        val posts: List<Item>
) {
    /**
     * Holds one post. Profile image, room, theme, image and post time are nullable, so JSON nulls
     * for these fields are accepted. postAt stays a raw String and is not parsed here.
     */
    data class Item(
            @JsonProperty("id")
            val id: Int,
            @JsonProperty("thread_id")
            val threadId: String,
            @JsonProperty("post_type")
            val postType: Int,
            @JsonProperty("user_id")
            val userId: String,
            @JsonProperty("user_name")
            val userName: String,
            @JsonProperty("profile_image_url")
            val profileImageUrl: String?,
            @JsonProperty("room_id")
            val roomId: Int?,
            @JsonProperty("theme_id")
            val themeId: Int?,
            @JsonProperty("description")
            val description: String,
            @JsonProperty("image_url")
            val imageUrl: String?,
            @JsonProperty("comment_count")
            val commentCount: Int,
            @JsonProperty("heart_count")
            val heartCount: Int,
            @JsonProperty("post_at")
            val postAt: String?
    ) {
        /**
         * The empty companion lets extension functions be declared on Item.Companion.
         */
        companion object;
    }
}
