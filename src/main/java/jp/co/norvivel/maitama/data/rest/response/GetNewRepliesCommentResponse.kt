/*
 * Binds a JSON response with two arrays: "posts" becomes replies holding only user and time, and
 * "new_posts" becomes newReplies, which also carry target, post and theme IDs.
 */
package jp.co.norvivel.maitama.data.rest.response

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every item field is nullable and times stay unparsed strings, so callers handle null and any
 * date parsing.
 */
data class GetNewRepliesCommentResponse(
    // コメントリスト
    @JsonProperty("posts") val replies: List<Item>,

    // 新着コメントのリスト
    @JsonProperty("new_posts") val newReplies: List<NewItem>,

    ) {
    // コメント項目のデータ
    data class Item(
        // ユーザID
        @JsonProperty("user_id") val userId: String?,
        // コメント投稿日時
        @JsonProperty("post_at") val postAt: String?,
    )

    // 新着コメント項目のデータ
    data class NewItem(
        // 対象ID
        @JsonProperty("target_id") val targetId: Int?,
        // 投稿ID
        @JsonProperty("post_id") val postId: Int?,
        // 投稿日時
        @JsonProperty("post_at") val postAt: String?,
        // ユーザID
        @JsonProperty("user_id") val userId: String?,
        // テーマID
        @JsonProperty("theme_id") val themeId: Int?,
    )
}
