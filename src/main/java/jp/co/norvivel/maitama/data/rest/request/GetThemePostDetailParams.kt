package jp.co.norvivel.maitama.data.rest.request

import jp.co.norvivel.maitama.data.rest.RequestParameters

/**
 * テーマ投稿ディテール取得API用リクエストパラメータ
 */
class GetThemePostDetailParams : RequestParameters
