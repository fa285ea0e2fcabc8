package jp.co.norvivel.maitama.data.rest.request

import jp.co.norvivel.maitama.data.rest.RequestParameters

/**
 * テーマ新着投稿一覧取得API用リクエストパラメータ
 */
class GetThemePostListParams : RequestParameters
