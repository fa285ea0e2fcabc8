/*
 * Maps the theme detail JSON body onto a three-level tree of posts through Jackson: parentPosts
 * holds ParentPost entries, each ParentPost holds its childPosts, and each ChildPost holds its
 * grandChildPosts. Each JSON key is bound by @JsonProperty, so the snake_case names in the body
 * meet the camelCase Kotlin properties. Every scalar field is nullable, so a null in the body
 * reaches callers as null rather than as a default value. The three lists are non-nullable types,
 * and an empty JSON array gives an empty list. Being data classes, all levels compare, hash and
 * copy by their field values.
 */
package jp.co.norvivel.maitama.data.rest.response

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * テーマ詳細データレスポンス
 */
data class GetPostDetailThemeResponse (
    @JsonProperty("parent_posts")
    val parentPosts: List<ParentPost>,
) {
    /**
     * One top-level post of the theme. Unlike the two lower levels, it carries postLabel and has
     * no targetId. Its childPosts list is the source of the second level of the tree.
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
        @JsonProperty("theme_id")
        val themeId: Int?,
        @JsonProperty("description")
        val description: String?,
        @JsonProperty("image_url")
        val imageUrl: String?,
        @JsonProperty("comment_count")
        val commentCount: Int?,
        @JsonProperty("heart_count")
        val heartCount: Int?,
        @JsonProperty("post_at")
        val postAt: String?,
        @JsonProperty("deleted_user_type")
        val deletedUserType: Int?,
        @JsonProperty("deleted_at")
        val deletedAt: String?,
        @JsonProperty("child_posts")
        val childPosts: List<ChildPost>,
    ) {
        /**
         * Second-level post, held in ParentPost.childPosts. It adds targetId and drops postLabel
         * compared with ParentPost. Its grandChildPosts list is non-nullable like childPosts, so
         * callers walking the tree can iterate it without a null check.
         */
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
            @JsonProperty("theme_id")
            val themeId: Int?,
            @JsonProperty("post_at")
            val postAt: String?,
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
        ){
            /**
             * Leaf of the tree, held in ChildPost.grandChildPosts. It declares no list of further
             * posts, so the model stops at three levels. Unlike the two levels above, it also has
             * no commentCount and keeps only heartCount among the counts.
             */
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
                @JsonProperty("theme_id")
                val themeId: Int?,
                @JsonProperty("heart_count")
                val heartCount: Int?,
                @JsonProperty("post_at")
                val postAt: String?,
                @JsonProperty("deleted_user_type")
                val deletedUserType: Int?,
                @JsonProperty("deleted_at")
                val deletedAt: String?,
                @JsonProperty("description")
                val description: String?,
                @JsonProperty("image_url")
                val imageUrl: String?,
            )
        }
    }
}
