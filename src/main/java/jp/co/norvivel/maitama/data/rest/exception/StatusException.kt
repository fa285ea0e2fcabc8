package jp.co.norvivel.maitama.data.rest.exception

/**
 * ステータスエラー用Exception
 *
 * @param[status] エラーステータスコード
 */
class StatusException(
    val status: Int
) : ApiException("Status error: $status")
