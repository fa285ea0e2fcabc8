package jp.co.norvivel.maitama.data.rest.request

import com.fasterxml.jackson.annotation.JsonProperty
import jp.co.norvivel.maitama.data.rest.RequestParameters

/**
 * 投稿履歴一覧取得用パラメータクラス
 *
 * @param[userId] ユーザーID
 */
data class GetPostHistoryParam(
    @JsonProperty("user_id")
    val userId: String
) : RequestParameters
