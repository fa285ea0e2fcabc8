/*
 * Builds the body of the request that sets a user post theme. The companion factory turns screen
 * values and an optional bitmap into a Post, which goes into SetUserPostThemeParams under the
 * "post" key. Jackson writes each Post property under the snake_case name in its annotation.
 */
package jp.co.norvivel.maitama.data.rest.request

import android.graphics.Bitmap
import android.util.Base64
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.ByteArrayOutputStream
import jp.co.norvivel.maitama.data.rest.RequestParameters

/**
 * ユーザー投稿テーマ設定のパラメータ
 */
data class SetUserPostThemeParams(
        @JsonProperty("post") val post: Post
) : RequestParameters {
    companion object {

        /**
         * 画面パラメータから送信パラメータの作成
         */
        fun createUserPostThemeParam(
                targetPostId: Int,
                postType: Int,
                postLabel: Int,
                description: String,
                themeId: Int,
                image: Bitmap?,
                mode: Int,
                weekOrMonth: Int,
                horizontalTargetId: Int
        ): Post {

            val byteArrayOutputStream = ByteArrayOutputStream()
            // With a null image the compress call is skipped and the stream stays empty. That
            // empty byte array is still encoded, so this factory never hands Post a null image,
            // even though Post allows one.
            image?.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
            // NO_WRAP keeps the Base64 text on one line, so no newline characters land inside the
            // JSON value.
            val imageString = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP)

            // Arguments are positional: postType fills the property called name, which is written
            // as post_type, and targetPostId is written as target_id.
            return Post(targetPostId, postType, postLabel, description, themeId, imageString, mode, weekOrMonth, horizontalTargetId)
        }
    }

    /**
     * @property name 投稿種別（post_type）
     * @property image 写真（ base64 形式）
     */
    data class Post(
            @JsonProperty("target_id") val targetId: Int,
            @JsonProperty("post_type") val name: Int,
            @JsonProperty("post_label") val postLabel: Int,
            @JsonInclude @JsonProperty("description") val description: String,
            @JsonProperty("theme_id") val themeId: Int,
            @JsonProperty("image") val image: String?,
            @JsonProperty("mode") val mode: Int,
            @JsonProperty("week_or_month") val weekOrMonth: Int,
            @JsonProperty("horizontal_target_id") val horizontalTargetId: Int

    )
}
