/*
 * Defines the JSON shape Jackson reads into: the top-level "posts" array becomes a list of Item
 * records, each mapping snake_case keys onto nullable Kotlin properties.
 */
package jp.co.norvivel.maitama.data.rest.response

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The property name differs from its JSON key, so renaming postHistory is harmless, but changing
 * the annotation value breaks binding.
 */
data class GetPostRepliesResponse(
    @JsonProperty("posts")val postHistory:List<Item>
) {

    /**
     * Every field is nullable, so a key missing from a post leaves that property null. Two
     * properties keep snake_case names matching their keys.
     */
    data class Item(
        @JsonProperty("id") val id:Int?,
        @JsonProperty("thread_id") val threadId:String?,
        @JsonProperty("question_id") val questionId:String?,
        @JsonProperty("post_type")val postType:Int?,
        @JsonProperty("target_id")val targetId:Int?,
        @JsonProperty("user_id")val userId:String?,
        @JsonProperty("user_name")val userName:String?,
        @JsonProperty("profile_image_url")val profileImageUrl:String?,
        @JsonProperty("user_type")val userType:Int?,
        @JsonProperty("room_id")val roomId:Int?,
        @JsonProperty("room_title")val roomTitle:String?,
        @JsonProperty("theme_id")val themeId:Int?,
        @JsonProperty("description")val description:String?,
        @JsonProperty("image_url")val imageUrl:String?,
        @JsonProperty("is_pin")val isPin:Boolean?,
        @JsonProperty("comment_count")val commentCount:Int?,
        @JsonProperty("post_at")val postAt:String?,
        @JsonProperty("editor_qa_ended_at")val editor_qa_ended_at:String?,
        @JsonProperty("deleted_user_type")val deletedUserType:Int?,
        @JsonProperty("deleted_at")val deleted_at:String?,
        @JsonProperty("survey")val survey:Any?,
    ){
        companion object{
            const val LINK_TYPE_DETAIL = 1
        }

        /**
         * The survey property above is typed Any?, so Jackson fills it with generic maps or lists,
         * not with this class.
         */
        data class SurveyItem(
            @JsonProperty("id")val id:Int?,
            @JsonProperty("title")val title:String?,
            @JsonProperty("result")val result:Int?,
            @JsonProperty("is_post")val isPost:Boolean?
        )
    }
}
