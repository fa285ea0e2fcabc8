package jp.co.norvivel.maitama.data.rest.request

import com.fasterxml.jackson.annotation.JsonProperty
import jp.co.norvivel.maitama.data.rest.RequestParameters

/**
 * アップデートチェック用パラメータクラス
 *
 * @param[clientOsVersion] OSのバーション
 * @param[appVersion] アプリバージョン
 */
data class CheckUpdateParams(
    @JsonProperty("client_os_version")
    val clientOsVersion: String,
    @JsonProperty("client_application_version")
    val appVersion: Int
) : RequestParameters
