/*
 * Maps a JSON body whose "profile" object describes one user onto Kotlin data classes, binding
 * each property by its Jackson key.
 */
package jp.co.norvivel.maitama.data.rest.response

import com.fasterxml.jackson.annotation.JsonProperty

data class GetUserProfileResponse(
    @JsonProperty("profile") val profile: Profile
) {

    /**
     * The room fields are nullable, so a profile without a room reads them as null; the JSON key
     * total_heart_count fills heartCount, so search for the wire name, not the property name.
     */
    data class Profile(
        @JsonProperty("user_id") val userId: String,
        @JsonProperty("room_id") val roomId: Int?,
        @JsonProperty("room_title") val roomTitle: String?,
        @JsonProperty("room_ended_at") val roomEndedAt: String?,
        @JsonProperty("type") val type: String,
        @JsonProperty("name") val name: String,
        @JsonProperty("profile_image_url") val profileImageUrl: String,
        @JsonProperty("introduction") val introduction: String,
        @JsonProperty("mamapapa") val mamapapa: Int,
        @JsonProperty("post_count") val postCount: Int,
        @JsonProperty("total_heart_count") val heartCount: Int,
        @JsonProperty("is_deleted") val isDeleted: Boolean,
        @JsonProperty("delete_type") val deleteType: Int
    )
}
