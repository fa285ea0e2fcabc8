/*
 * Holds the status and message of an API response header, read from the JSON keys "status" and
 * "message", plus named codes to test the status against.
 */
package jp.co.norvivel.maitama.data.rest.header

import com.fasterxml.jackson.annotation.JsonProperty

/** APIレスポンスのヘッダー部分用クラス */
data class Header(
    @JsonProperty("status") var status: Int,
    @JsonProperty("message") var message: String
) {
    /**
     * Plain Int constants for matching the status field; only 1 means success.
     */
    companion object {
        /** ステータス : 成功 */
        const val STATUS_SUCCESS = 1
        /** ステータス : 認証エラー */
        const val STATUS_ERROR_AUTH = 101
        /** ステータス : リクエストタイムエラー */
        const val STATUS_ERROR_REQUEST_TIME = 201
        /** ステータス : メンテナンスエラー */
        const val STATUS_ERROR_MAINTENANCE = 301
        /** ステータス : 不明エラー */
        const val STATUS_ERROR_UNKNOWN = 999
    }
}
