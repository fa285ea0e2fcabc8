/*
 * Maps a JSON response's "posts" array onto a list of Q&A items through Jackson property names,
 * keeping the end and post timestamps as raw strings.
 */
package jp.co.norvivel.maitama.data.rest.response

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every Item field is nullable, so a null JSON value binds as null.
 */
data class GetNewEditorQAResponse(
    // Q&A質問
    @JsonProperty("posts") val editorQa: List<Item>,
) {
    // Q&A質問項目のデータ
    data class Item(
        // Q&AID
        @JsonProperty("id") val id: Int?,
        // Q&A質問内容
        @JsonProperty("description") val description: String?,
        // Q&A終了日時
        @JsonProperty("editor_qa_ended_at") val editor_qa_ended_at: String?,
        // Q&A投稿日時
        @JsonProperty("post_at") val post_at: String?,
    )
}
