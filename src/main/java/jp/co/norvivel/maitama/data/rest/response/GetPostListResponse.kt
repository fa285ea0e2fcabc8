/*
 * Holds the post list returned by a REST call, read through Jackson, where the top-level "posts"
 * array binds each element to Item by the explicit JSON keys. Fields typed as nullable, such as
 * room title, image URL and the timestamps, are the ones that may carry null.
 */
package jp.co.norvivel.maitama.data.rest.response

import com.fasterxml.jackson.annotation.JsonProperty

data class GetPostListResponse(
    @JsonProperty("posts") val posts: List<Item>
) {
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
        @JsonProperty("room_id") val roomId: Int,
        @JsonProperty("room_title") val roomTitle: String?,
        @JsonProperty("description") val description: String,
        @JsonProperty("image_url") val imageUrl: String?,
        @JsonProperty("is_pin") val isPin: Boolean,
        @JsonProperty("comment_count") val commentCount: Int,
        @JsonProperty("heart_count") val heartCount: Int,
        @JsonProperty("post_at") val postAt: String?,
        @JsonProperty("editor_qa_ended_at") val editorQaEndedAt: String?,
        @JsonProperty("deleted_user_type") val deletedUserType: Int,
        @JsonProperty("deleted_at") val deletedAt: String?,
        @JsonProperty("survey") val survey: Any?
    ) {
        companion object {
            /**
             * Being const, its value 1 is inlined at each use site at compile time.
             */
            const val LINK_TYPE_DETAIL: Int = 1
        }
    }
}
