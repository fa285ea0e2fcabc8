package jp.co.norvivel.maitama.data.rest

import android.content.Context
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import jp.co.norvivel.maitama.data.rest.exception.ApiException
import jp.co.norvivel.maitama.data.rest.exception.HeaderStatusException
import jp.co.norvivel.maitama.data.rest.exception.StatusException
import jp.co.norvivel.maitama.data.rest.header.Header
import jp.co.norvivel.maitama.data.rest.request.GetPostDetailParams
import jp.co.norvivel.maitama.data.rest.response.CommonResponse
import jp.co.norvivel.maitama.data.rest.response.GetPostDetailResponse

class Api(private val service: TamahiyoService, private val context: Context) {

    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun getPostDetail(
            postId: Int,
            key: String,
            lastId: String
    ): List<GetPostDetailResponse.ParentPost> {
        val parameters: RequestParameters = GetPostDetailParams(
                postId = postId
        )
        // This is a constant, so the guest-token branch below is always the one taken here.
        val apiName = "GET_POST_DETAIL"

        try {
            val response = when {
                // A non-empty lastId asks for posts after that id. An empty one fetches the detail
                // from the start.
                lastId.isNotEmpty() -> service.getLastPostDetail(parameters.toGuestQueryMap(context), postId, key, lastId)
                else -> service.getPostDetail(parameters.toGuestQueryMap(context), postId, key)
            }

            // Guest APIs are decoded with the guest token, all others with the member token
            val map = when (apiName) {
                "GET_THEME_POST_LIST",
                "GET_THEME_POST_DETAIL",
                "GET_POST_LIST",
                "GET_POST_SEARCH_LIST",
                "GET_POST_DETAIL",
                "GET_THEME_POST_SEARCH_LIST",
                "GET_PROMOTION_POST_LIST" -> response.parseGuestJwt(context)
                else -> response.parseJwt(context)
            } ?: fail("Parse error")

            val objectMapper = jacksonObjectMapper().apply {
                // The same body map is read as both CommonResponse and GetPostDetailResponse, so
                // fields one type lacks must not throw.
                disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            }

            val headerResponse = objectMapper.convertValue(map["header"], Header::class.java)
            // Only status 1 counts as success. The header is checked before the body is touched.
            if (headerResponse.status != 1) {
                throw HeaderStatusException(headerResponse.status)
            }

            val body = map["body"]
            // Only the common status is read first, so a failed body is reported before the full
            // detail conversion.
            val bodyResponse = objectMapper.convertValue(body, CommonResponse::class.java)
            if (bodyResponse.status != 1) {
                throw StatusException(bodyResponse.status)
            }

            return objectMapper.convertValue(body, GetPostDetailResponse::class.java)
                    .parentPosts
        } catch (e: Exception) {
            // ApiException subtypes are rethrown unchanged. Anything else, including Jackson
            // conversion errors, is passed to fail with the original as the cause.
            if (e is ApiException) throw e else throw fail(cause = e)
        }
    }
}
