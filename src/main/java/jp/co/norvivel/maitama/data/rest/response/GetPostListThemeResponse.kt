/*
 * Jackson maps a JSON object with a "posts" array onto this response, turning each array element
 * into an Item by matching the snake_case keys named in the annotations.
 */
package jp.co.norvivel.maitama.data.rest.response

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only imageUrl, postAt and deletedAt in Item are typed to hold null; posts and every other field
 * are declared non-nullable.
 */
data class GetPostListThemeResponse(
        @JsonProperty("posts") val posts: List<Item>
) {
    /**
     * id and themeId are Int while threadId, questionId and userId are Strings, so compare each
     * identifier using its declared type.
     */
    data class Item(
            @JsonProperty("id") val id: Int,
            @JsonProperty("thread_id") val threadId: String,
            @JsonProperty("question_id") val questionId: String,
            @JsonProperty("post_type") val postType: Int,
            @JsonProperty("post_label") val postLabel: Int,
            @JsonProperty("user_id") val userId: String,
            @JsonProperty("user_name") val userName: String,
            @JsonProperty("profile_image_url") val profileImageUrl: String,
            @JsonProperty("user_type") val userType: Int,
            @JsonProperty("theme_id") val themeId: Int,
            @JsonProperty("description") val description: String,
            @JsonProperty("image_url") val imageUrl: String?,
            @JsonProperty("comment_count") val commentCount: Int,
            @JsonProperty("heart_count") val heartCount: Int,
            @JsonProperty("post_at") val postAt: String?,
            @JsonProperty("deleted_user_type") val deletedUserType: Int,
            @JsonProperty("deleted_at") val deletedAt: String?
    ) {
        companion object {
            /**リンク先：詳細(コメント)画面*/
            const val LINK_TYPE_DETAIL = 1
        }
    }
}
