/*
 * Builds the body of the request that sets a user profile. createProfileParam encodes the optional
 * picture as a Base64 JPEG string and returns a Profile, which the caller wraps in
 * SetUserProfileParams under the "profile" key.
 */
package jp.co.norvivel.maitama.data.rest.request

import android.graphics.Bitmap
import android.util.Base64
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.ByteArrayOutputStream
import jp.co.norvivel.maitama.data.rest.RequestParameters

/**
 * ユーザープロフィール設定のパラメータ
 */
data class SetUserProfileParams(@JsonProperty("profile") val profile: Profile) : RequestParameters {
    companion object {

        /**
         * 画面パラメータから送信パラメータの作成
         */
        fun createProfileParam(id: String, name: String, introduction: String, profileImage: Bitmap?, room: String ): Profile {
            val byteArrayOutputStream = ByteArrayOutputStream()
            // Quality 100 is the highest JPEG setting. A null bitmap skips compression and leaves
            // the stream empty.
            profileImage?.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
            val imageString = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP)

            // Profile declares profileImage as a non-null String, so the encoded result is always
            // passed, even when no picture was given.
            return Profile(id, name, introduction, imageString, room)
        }
    }

    /**
     * プロフィールパラメータ
     */
    data class Profile(
        @JsonInclude @JsonProperty("id") val id: String,
        @JsonInclude @JsonProperty("name") val name: String,
        @JsonInclude @JsonProperty("introduction") val introduction: String,
        @JsonInclude @JsonProperty("profile_image") val profileImage: String,
        @JsonProperty("room") val room: String
    )
}
