/*
 * Serializes to the JWT header keys "typ" and "alg"; only alg is reassignable.
 */
package jp.co.norvivel.maitama.data.rest.header

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * APIリクエストのJWTヘッダー部分用クラス
 *
 * #### algorithm
 *
 * デフォルトHS256
 */
class JwtHeader {
    @JsonProperty("typ")
    val typ = "JWT"

    @JsonProperty("alg")
    var alg = "HS256"
}
