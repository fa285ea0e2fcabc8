package jp.co.norvivel.maitama.data.rest.exception

/**
 * ヘッダーのステータスエラー用Exception
 *
 * @param[status] エラーステータスコード
 */
class HeaderStatusException(
    val status: Int
) : ApiException("Header status error: $status")
