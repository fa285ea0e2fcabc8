/*
 * Models the JSON body of a post-detail response as Jackson-bound immutable data classes nested
 * three levels deep: each parent post holds its child posts, and each child post holds its
 * grandchild posts. Jackson matches every constructor parameter to the JSON key named in its
 * JsonProperty annotation, so parameter order does not matter. Scalar fields are nullable and
 * timestamps stay raw strings that are never parsed here. The nested lists are declared non-null.
 */
package jp.co.norvivel.maitama.data.rest.response

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Root of the response; parentPosts keeps the order of the JSON array, and an empty array gives an
 * empty list.
 */
data class GetPostDetailResponse (
    @JsonProperty("parent_posts")
    val parentPosts: List<ParentPost>
) {
    /**
     * Top-level post. It is the only level with post_label and survey, and it has no target_id.
     * childPosts is non-null, unlike the scalar fields, so the binding cannot produce a parent
     * post whose child list is null. survey is typed Any?, so Jackson binds whatever JSON it
     * receives to generic values such as maps, lists or primitives instead of a dedicated class.
     * The property editor_qa_ended_at keeps the snake_case key as its Kotlin name, while its
     * siblings use camelCase.
     */
    data class ParentPost(
        @JsonProperty("id")
        val id: Int?,

        @JsonProperty("thread_id")
        val threadId: String?,

        @JsonProperty("question_id")
        val questionId: String?,

        @JsonProperty("post_type")
        val postType: Int?,

        @JsonProperty("post_label")
        val postLabel: Int?,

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

        @JsonProperty("description")
        val description: String?,

        @JsonProperty("image_url")
        val imageUrl: String?,

        @JsonProperty("is_pin")
        val isPin: Boolean?,

        @JsonProperty("comment_count")
        val commentCount: Int?,

        @JsonProperty("heart_count")
        val heartCount: Int?,

        @JsonProperty("post_at")
        val postAt: String?,

        @JsonProperty("editor_qa_ended_at")
        val editor_qa_ended_at: String?,

        @JsonProperty("deleted_user_type")
        val deletedUserType: Int?,

        @JsonProperty("deleted_at")
        val deletedAt: String?,

        @JsonProperty("child_posts")
        val childPosts: List<ChildPost>,

        @JsonProperty("survey")
        val survey: Any?
    ) {
        // Second-level post. It adds target_id and drops post_label and survey compared with its
        // parent. grandChildPosts is non-null in the same way as childPosts, and an empty JSON
        // array yields an empty list.
        data class ChildPost(
            @JsonProperty("id")
            val id: Int?,

            @JsonProperty("thread_id")
            val threadId: String?,

            @JsonProperty("question_id")
            val questionId: String?,

            @JsonProperty("user_id")
            val userId: String?,

            @JsonProperty("post_type")
            val postType: Int?,

            @JsonProperty("target_id")
            val targetId: Int?,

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

            @JsonProperty("is_pin")
            val isPin: Boolean?,

            @JsonProperty("post_at")
            val postAt: String?,

            @JsonProperty("editor_qa_ended_at")
            val editor_qa_ended_at: String?,

            @JsonProperty("deleted_user_type")
            val deletedUserType: Int?,

            @JsonProperty("deleted_at")
            val deletedAt: String?,

            @JsonProperty("description")
            val description: String?,

            @JsonProperty("image_url")
            val imageUrl: String?,

            @JsonProperty("comment_count")
            val commentCount: Int?,

            @JsonProperty("heart_count")
            val heartCount: Int?,

            @JsonProperty("grand_child_posts")
            val grandChildPosts: List<GrandChildPost>
        ) {

            // Third and deepest level. It has no list of further posts, so any replies nested
            // below this level have no field to bind to. Unlike the upper levels it also has no
            // comment_count, while it keeps heart_count, target_id and the deletion fields.
            data class GrandChildPost(
                @JsonProperty("id")
                val id: Int?,

                @JsonProperty("thread_id")
                val threadId: String?,

                @JsonProperty("question_id")
                val questionId: String?,

                @JsonProperty("user_id")
                val userId: String?,

                @JsonProperty("post_type")
                val postType: Int?,

                @JsonProperty("target_id")
                val targetId: Int?,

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

                @JsonProperty("is_pin")
                val isPin: Boolean?,

                @JsonProperty("heart_count")
                val heartCount: Int?,

                @JsonProperty("post_at")
                val postAt: String?,

                @JsonProperty("editor_qa_ended_at")
                val editor_qa_ended_at: String?,

                @JsonProperty("deleted_user_type")
                val deletedUserType: Int?,

                @JsonProperty("deleted_at")
                val deletedAt: String?,

                @JsonProperty("description")
                val description: String?,

                @JsonProperty("image_url")
                val imageUrl: String?
            )
        }
    }
}
