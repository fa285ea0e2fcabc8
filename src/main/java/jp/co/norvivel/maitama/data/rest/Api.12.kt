package jp.co.norvivel.maitama.data.rest

import android.content.Context

import androidx.room.h

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

import jp.co.norvivel.maitama.data.rest.exception.ApiException
import jp.co.norvivel.maitama.data.rest.exception.HeaderStatusException
import jp.co.norvivel.maitama.data.rest.exception.StatusException
import jp.co.norvivel.maitama.data.rest.header.Header
import jp.co.norvivel.maitama.data.rest.request.GetThemePostDetailParams
import jp.co.norvivel.maitama.data.rest.response.CommonResponse
import jp.co.norvivel.maitama.data.rest.response.GetPostDetailThemeResponse
import jp.co.norvivel.maitama.data.rest.response.GetTerminalIdResponse

/**
 * APIをリクエストするためのクラス.
 */
class Api(private val service: TamahiyoService, private val context: Context) {
    /**
     * 端末IDを取得する.
     */
    @Throws(HeaderStatusException::class, StatusException::class)
    suspend fun getTerminalId(): GetTerminalIdResponse {
        val params = RequestParameters.none()
        try {
            val map = service.requestTerminalId(params.toQueryMap(context)).parseJwt(
                context
            )
                ?: fail("Parse error") // api内で発生した例外は外に投げる
            return jacksonObjectMapper().run {
                // The body carries more fields than CommonResponse declares, so it could not be
                // read as CommonResponse without ignoring unknown properties.
                disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
                val header = convertValue(map["header"], Header::class.java)
                // A header status other than 1 aborts before the body is looked at.
                if (header.status != 1) {
                    throw HeaderStatusException(header.status)
                }
                val body = map["body"]
                // The body is read twice: first as CommonResponse only for its status, then as the
                // full type when the status is 1.
                val commonResponse = convertValue(body, CommonResponse::class.java)
                if (commonResponse.status == 1) {
                    convertValue(body, GetTerminalIdResponse::class.java)
                } else {
                    throw StatusException(commonResponse.status)
                }
            }
        } catch (e: Exception) {
            // ApiExceptionはそのまま、それ以外は包んで投げる
            if (e is ApiException) throw e
            throw h.t(this, null, e, 1, null)
        }
    }

    /**
     * テーマ投稿の詳細を取得する.
     */
    suspend fun getThemePostDetail(postId: Int, key: String, lastId: String): List<GetPostDetailThemeResponse.ParentPost> {
        val params = GetThemePostDetailParams()
        val apiType = "GET_THEME_POST_DETAIL"
        try {
            // A non-empty lastId selects the endpoint that continues after that ID. An empty one
            // fetches from the start.
            val response: JwtResponse = if(lastId.isNotEmpty()){
                service.getLastThemePostDetail(params.toGuestQueryMap(context), postId, key, lastId)
            } else {
                service.getThemePostDetail(params.toGuestQueryMap(context), postId, key)
            }
            // apiType is fixed above, so this always takes the guest branch with parseGuestJwt.
            // parseJwt is never reached here.
            val map = when (apiType) {
                "GET_THEME_POST_LIST",
                "GET_THEME_POST_DETAIL",
                "GET_POST_LIST",
                "GET_POST_SEARCH_LIST",
                "GET_POST_DETAIL",
                "GET_THEME_POST_SEARCH_LIST",
                "GET_PROMOTION_POST_LIST" ->
                    response.parseGuestJwt(context)
                        ?: fail("Parse error") // api内で発生した例外は外に投げる
                else ->
                    response.parseJwt(context)
                        ?: fail("Parse error") // api内で発生した例外は外に投げる
            }

            return jacksonObjectMapper().run {
                disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
                val header = convertValue(map["header"], Header::class.java)
                if (header.status != 1) {
                    throw HeaderStatusException(header.status)
                }
                val body = map["body"]
                // As in getTerminalId, any body status other than 1 becomes a StatusException
                // carrying that value.
                val commonResponse = convertValue(body, CommonResponse::class.java)
                if (commonResponse.status == 1) {
                    convertValue(body, GetPostDetailThemeResponse::class.java).parentPosts
                } else {
                    throw StatusException(commonResponse.status)
                }
            }
        } catch (e: Exception) {
            // ApiExceptionはそのまま、それ以外は包んで投げる
            if (e is ApiException) throw e
            throw h.t(this, null, e, 1, null)
        }
    }
}
