package jp.co.norvivel.maitama.data.rest.request

import com.fasterxml.jackson.annotation.JsonProperty
import jp.co.norvivel.maitama.data.rest.RequestParameters

/**
 * 投稿詳細取得用パラメータクラス
 *
 * @param[postId] 投稿ID
 */
data class GetPostDetailParams(
    @JsonProperty("post_id")
    val postId: Int
) : RequestParameters
