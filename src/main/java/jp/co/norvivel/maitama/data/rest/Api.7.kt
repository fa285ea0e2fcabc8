package jp.co.norvivel.maitama.data.rest

import android.content.Context

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

import jp.co.norvivel.maitama.data.rest.exception.ApiException
import jp.co.norvivel.maitama.data.rest.exception.HeaderStatusException
import jp.co.norvivel.maitama.data.rest.exception.StatusException
import jp.co.norvivel.maitama.data.rest.header.Header
import jp.co.norvivel.maitama.data.rest.request.GetPostListParams
import jp.co.norvivel.maitama.data.rest.response.CommonResponse
import jp.co.norvivel.maitama.data.rest.response.GetPostListResponse

import timber.log.Timber

class Api(
    private val service: TamahiyoService,
    private val context: Context
) {

    suspend fun getPostList(roomId: Int, key: String, lastId: String): List<GetPostListResponse.Item> {

        // This name is in the guest list of the when below, so parseGuestJwt decodes the response.
        val apiName = "GET_POST_LIST"
        val params: RequestParameters = GetPostListParams(roomId)

        val postListResponse = try {
            // An empty lastId requests the first page; any other value goes to the lastId variant
            // of the call.
            val response: JwtResponse = if (lastId.isNotEmpty()) {
                service.getLastPostList(params.toGuestQueryMap(context), roomId, key, lastId)
            } else {
                service.getPostList(params.toGuestQueryMap(context), roomId, key)
            }

            // These APIs are answered with a guest JWT
            val map = when (apiName) {
                "GET_THEME_POST_LIST",
                "GET_THEME_POST_DETAIL",
                "GET_POST_LIST",
                "GET_POST_SEARCH_LIST",
                "GET_POST_DETAIL",
                "GET_THEME_POST_SEARCH_LIST",
                "GET_PROMOTION_POST_LIST" -> response.parseGuestJwt(context) ?: fail("Parse error")
                else -> response.parseJwt(context) ?: fail("Parse error")
            }

            val mapper = jacksonObjectMapper()
            mapper.n(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            val header = mapper.o(Header::class.java, map["header"]) as Header

            // Only status 1 counts as success; otherwise the body is never read.
            if (header.status != 1) throw HeaderStatusException(header.status)

            // The same body node is read twice: first as CommonResponse only to check its status,
            // then as the full post list.
            val bodyContent = map["body"]
            val commonResponse = mapper.o(CommonResponse::class.java, bodyContent) as CommonResponse
            if (commonResponse.status != 1) throw StatusException(commonResponse.status)

            mapper.o(GetPostListResponse::class.java, bodyContent) as GetPostListResponse
        } catch (e: Exception) {
            // ApiException is rethrown as it is so its status stays visible; any other exception
            // is handed to fail.
            if (e is ApiException) throw e
            fail(e = e)
        }

        Timber.a("response.postList: ${postListResponse.posts}")
        return postListResponse.posts
    }
}
