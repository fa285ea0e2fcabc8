package jp.co.norvivel.maitama.data.rest.request

import jp.co.norvivel.maitama.data.rest.RequestParameters

/**
 * 新着投稿リプライ一覧取得用パラメータクラス
 *
 * @param[dummy] 空プロパティ
 */
data class GetPostRepliesParam(
    val dummy: Int = 0
) : RequestParameters
