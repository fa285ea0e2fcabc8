package jp.co.norvivel.maitama.data.rest.request

import com.fasterxml.jackson.annotation.JsonProperty
import jp.co.norvivel.maitama.data.rest.RequestParameters

/**
 * 新着投稿一覧取得用パラメータクラス
 *
 * @param[roomId] ルームID
 */
data class GetPostListParams(
    @JsonProperty("room_id")
    val roomId: Int
) : RequestParameters
