package jp.co.norvivel.maitama.data.rest.request

import jp.co.norvivel.maitama.data.rest.RequestParameters

/**
 * プロモーション投稿一覧取得用パラメータクラス
 */
class GetPromotionPostListParams : RequestParameters
