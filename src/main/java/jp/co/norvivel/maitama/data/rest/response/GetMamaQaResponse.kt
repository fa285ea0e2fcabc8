/*
 * Maps the JSON response onto nested immutable data classes, with @JsonProperty binding each
 * snake_case key to a camelCase property. Ap entries hold post URLs and owner messages, and each
 * owner message nests its own child messages.
 */
package jp.co.norvivel.maitama.data.rest.response

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * ママQA APIのレスポンスデータ構造
 */
data class GetMamaQaResponse(
  @JsonProperty("ap_list")
  val apList: List<Ap>
) {

  /**
   * One element of ap_list, carrying two sibling lists that the response keeps side by side.
   */
  data class Ap(
    @JsonProperty("cont_id")
    val contId: Int,
    @JsonProperty("cache_key")
    val cacheKey: String,
    @JsonProperty("next_page_position")
    val nextPagePosition: Int,
    @JsonProperty("post_url_list")
    val postUrlList: List<PostUrl>,
    @JsonProperty("owner_msg_list")
    val ownerMsgList: List<OwnerMessage>
  )

  data class PostUrl(
    @JsonProperty("cont_id")
    val contId: Int,
    @JsonProperty("post_url")
    val postUrl: String
  )

  /**
   * Flags, categories and sendDate stay as raw strings and are not parsed here.
   */
  data class OwnerMessage(
    @JsonProperty("short_forum_name")
    val shortForumName: String,
    @JsonProperty("msg_title")
    val msgTitle: String,
    @JsonProperty("oshiete_kbn")
    val oshieteKbn: String,
    @JsonProperty("send_date")
    val sendDate: String,
    @JsonProperty("comment_count")
    val commentCount: Int,
    @JsonProperty("closed_flg")
    val closedFlg: String,
    @JsonProperty("comment_url")
    val commentUrl: String,
    @JsonProperty("child_msg_list")
    val childMsgList: List<ChildMessage>
  )

  /**
   * Appears only inside an owner message's childMsgList.
   */
  data class ChildMessage(
    @JsonProperty("msg_level")
    val msgLevel: String,
    @JsonProperty("msg_title")
    val msgTitle: String
  )

}
