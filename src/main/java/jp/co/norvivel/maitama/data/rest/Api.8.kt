package jp.co.norvivel.maitama.data.rest

import android.content.Context

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

import jp.co.norvivel.maitama.data.rest.exception.ApiException
import jp.co.norvivel.maitama.data.rest.exception.HeaderStatusException
import jp.co.norvivel.maitama.data.rest.exception.StatusException
import jp.co.norvivel.maitama.data.rest.header.Header
import jp.co.norvivel.maitama.data.rest.request.GetPostRepliesParam
import jp.co.norvivel.maitama.data.rest.response.CommonResponse
import jp.co.norvivel.maitama.data.rest.response.GetPostRepliesResponse

import timber.log.Timber

/**
 * Calls TamahiyoService and turns its JWT-wrapped responses into result objects, checking the
 * status codes at the header and body levels.
 */
class Api(private val service: TamahiyoService, private val context: Context) {

    //投稿へのコメント一覧を取得
    @Throws(HeaderStatusException::class, StatusException::class)
    suspend fun getPostReplies(key: String, lastId: String): List<GetPostRepliesResponse.Item> {
        // Nothing follows the try, so every path either returns the list or throws; fail can never
        // return normally.
        try {
            // -------------------------------------------------------
            // リクエスト
            // -------------------------------------------------------
            val param = GetPostRepliesParam()
            val queryParams = param.toQueryMap(context)
            val response =
                service.getPostReplies(queryParams, key, lastId)
            // -------------------------------------------------------
            // レスポンス
            // -------------------------------------------------------
            // まずはJWTトークンをパース
            val map = response.parseJwt(context) ?: fail("Parse error")
            // JWTヘッダをパース
            val objectMapper = jacksonObjectMapper()
            objectMapper.n(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            val header = objectMapper.o(Header::class.java, map["header"]) as Header
            // The header status is checked before the body is read, so any value other than 1
            // stops here.
            if (header.status != 1) {
                throw HeaderStatusException(header.status)
            }
            // JWTボディをパース
            val jwtBody = map["body"]
            // 共通レスポンスをパース
            val commonResponse =
                objectMapper.o(CommonResponse::class.java, jwtBody) as CommonResponse
            // ステータスが正常以外はサーバーエラーとして例外を投げる
            if (commonResponse.status != 1) {
                // The body is read once as CommonResponse for its status, and only on 1 is it read
                // again as the full response.
                throw StatusException(commonResponse.status)
            }
            // その他レスポンス
            val getPostRepliesResponse =
                objectMapper.o(GetPostRepliesResponse::class.java, jwtBody) as GetPostRepliesResponse
            Timber.a("response.postHistory: ${getPostRepliesResponse.postHistory}")
            return getPostRepliesResponse.postHistory
        } catch (e: Exception) {
            // ApiException instances pass through unchanged so their status is kept; any other
            // exception goes to fail.
            if (e is ApiException) {
                throw e
            } else {
                fail(e = e)
            }
        }
    }
}
