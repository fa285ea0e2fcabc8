/*
 * Holds the server's reply after the user profile is set, mapped from JSON by Jackson. The reply
 * wraps one nested Profile object, read from the "profile" key.
 */
package jp.co.norvivel.maitama.data.rest.response

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Response of setting the user profile.
 *
 * @property profile プロフィール
 *
 */
data class SetUserProfileResponse(
    @JsonProperty("profile")
    val profile: Profile
) {
    /**
     * Only roomTitle is nullable. A JSON null for any other field hits Kotlin's non-null parameter
     * checks, so the object fails to build.
     */
    data class Profile(
        @JsonProperty("user_id")
        val userId: String,
        @JsonProperty("room_id")
        val roomId: Int,
        @JsonProperty("room_title")
        val roomTitle: String?,
        @JsonProperty("room_ended_at")
        val roomEndedAt: String,
        @JsonProperty("type")
        val type: String,
        @JsonProperty("name")
        val name: String,
        @JsonProperty("profile_image_url")
        val profileImageUrl: String,
        @JsonProperty("introduction")
        val introduction: String,
        @JsonProperty("post_count")
        val postCount: Int,
        @JsonProperty("is_deleted")
        val isDeleted: Boolean,
        @JsonProperty("delete_type")
        val deleteType: Int,
        @JsonProperty("mamapapa")
        val mamapapa: Int
    )
}
