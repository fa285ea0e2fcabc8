package jp.co.norvivel.maitama.data.rest.request

import com.fasterxml.jackson.annotation.JsonProperty
import jp.co.norvivel.maitama.data.rest.RequestParameters

/**
 * キーワードに一致する投稿一覧取得用パラメータクラス
 *
 * @param[roomId] ルームID
 */
data class GetPostSearchListParams(
    @JsonProperty("room_id")
    val roomId: Int
) : RequestParameters
