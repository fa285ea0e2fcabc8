/*
 * Describes the JSON body of a post-history reply so that Jackson can bind it: the top-level
 * "posts" array becomes postHistory, and each element becomes an Item whose properties are matched
 * to snake_case keys through @JsonProperty. Every Item property is nullable, so a null value for
 * any key is kept as null.
 */
package jp.co.norvivel.maitama.data.rest.response

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unlike the Item properties, postHistory is non-nullable; an empty "posts" array yields an empty
 * list.
 */
data class GetPostHistoryResponse(
    @JsonProperty("posts")
    val postHistory: List<Item>
) {
    data class Item(
        @JsonProperty("id")
        val id: Int?,

        @JsonProperty("thread_id")
        val threadId: String?,

        @JsonProperty("question_id")
        val questionId: String?,

        @JsonProperty("post_type")
        val postType: Int?,

        @JsonProperty("target_id")
        val targetId: Int?,

        @JsonProperty("user_id")
        val userId: String?,

        @JsonProperty("user_name")
        val userName: String?,

        @JsonProperty("profile_image_url")
        val profileImageUrl: String?,

        @JsonProperty("user_type")
        val userType: Int?,

        @JsonProperty("room_id")
        val roomId: Int?,

        @JsonProperty("room_title")
        val roomTitle: String?,

        @JsonProperty("theme_id")
        val themeId: Int?,

        @JsonProperty("description")
        val description: String?,

        @JsonProperty("image_url")
        val imageUrl: String?,

        @JsonProperty("is_pin")
        val isPin: Boolean?,

        @JsonProperty("post_at")
        val postAt: String?,

        @JsonProperty("editor_qa_ended_at")
        val editor_qa_ended_at: String?,

        @JsonProperty("deleted_user_type")
        val deletedUserType: Int?,

        @JsonProperty("deleted_at")
        val deleted_at: String?,

        @JsonProperty("survey")
        val survey: Any?
    ) {
        /**
         * SurveyItem mirrors a survey entry's id, title, result and is_post keys, but the survey
         * property above is typed Any?, so Jackson fills it with generic maps or lists rather than
         * SurveyItem objects.
         */
        data class SurveyItem(
            @JsonProperty("id")
            val id: Int?,

            @JsonProperty("title")
            val title: String?,

            @JsonProperty("result")
            val result: Int?,

            @JsonProperty("is_post")
            val isPost: Boolean?
        )

        /**
         * LINK_TYPE_DETAIL is a compile-time constant that can be read as Item.LINK_TYPE_DETAIL
         * without an Item instance.
         */
        companion object {
            const val LINK_TYPE_DETAIL = 1
        }
    }
}
