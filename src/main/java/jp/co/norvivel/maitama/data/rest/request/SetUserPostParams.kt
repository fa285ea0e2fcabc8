/*
 * Builds the JSON body for one post, nested under a top-level "post" key. Callers go through the
 * companion factory, which turns an optional Bitmap into a Base64 JPEG string and sets is_new to
 * true before filling Post.
 */
package jp.co.norvivel.maitama.data.rest.request

import android.graphics.Bitmap
import android.util.Base64
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import jp.co.norvivel.maitama.data.rest.RequestParameters
import java.io.ByteArrayOutputStream

data class SetUserPostParams(
        @JsonProperty("post") val post: Post
) : RequestParameters {

    data class Post(
            @JsonProperty("target_id") val targetId: Int,
            @JsonProperty("post_type") val name: Int,
            @JsonProperty("post_label") val post_label: Int,
            @JsonInclude @JsonProperty("description") val description: String,
            @JsonProperty("room_id") val roomId: Int,
            @JsonProperty("image") val image: String?,
            @JsonProperty("mode") val mode: Int,
            @JsonProperty("week_or_month") val weekOrMonth: Int,
            @JsonProperty("is_new") val isNew: Boolean,
            @JsonProperty("horizontal_target_id") val horizontalTargetId: Int
    )

    companion object {

        /**
         * Postオブジェクトを生成
         *
         * @param targetPostId 対象ID
         * @param postType 対象種別
         * @param postLabel ラベル種別
         * @param description コメント
         * @param roomId 部屋ID
         * @param image 画像
         * @param mode モード
         * @param weekOrMonth 週・月
         * @param horizontalTargetId 横軸対象ID
         * @return post オブジェクト
         */
        fun createUserPostParam(targetPostId: Int, postType: Int, postLabel: Int,
                                description: String, roomId: Int, image: Bitmap?,
                                mode: Int, weekOrMonth: Int, horizontalTargetId: Int): Post {

            val bos = ByteArrayOutputStream()
            // A null image writes nothing, so the stream stays empty and image still gets a
            // non-null String; otherwise the bitmap is JPEG-encoded at quality 100, the highest
            // setting.
            image?.compress(Bitmap.CompressFormat.JPEG, 100, bos)
            // NO_WRAP keeps the Base64 text on one line, so no newlines end up inside the JSON
            // string value.
            val imageEncode = Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP)
            // Arguments are positional and must follow the Post constructor order: postType lands
            // in name, and is_new is always true here.
            return Post(targetPostId, postType, postLabel, description, roomId, imageEncode, mode, weekOrMonth, true, horizontalTargetId)
        }
    }

}
