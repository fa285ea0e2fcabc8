package jp.co.norvivel.maitama.data.rest

import android.content.Context

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

import jp.co.norvivel.maitama.data.rest.exception.ApiException
import jp.co.norvivel.maitama.data.rest.exception.HeaderStatusException
import jp.co.norvivel.maitama.data.rest.exception.StatusException
import jp.co.norvivel.maitama.data.rest.header.Header
import jp.co.norvivel.maitama.data.rest.request.GetPostSearchListParams
import jp.co.norvivel.maitama.data.rest.response.CommonResponse
import jp.co.norvivel.maitama.data.rest.response.GetPostSearchListResponse

import timber.log.Timber

class Api(
        private val service: TamahiyoService,
        private val context: Context
) {
    suspend fun getPostSearchList(roomId: Int, refine: String, search: String, lastId: String): List<GetPostSearchListResponse.Item> {
        val response = try {
            // This name picks the JWT parser in the when below; as it is listed there, the guest
            // parser is always used here.
            val apiName = "GET_POST_SEARCH_LIST"
            val parameters: RequestParameters = GetPostSearchListParams(roomId)
            val resp: JwtResponse = service.getPostSearchList(parameters.toGuestQueryMap(context), roomId, refine, search, lastId)
            // These APIs are reachable by guests and return a guest-signed token
            val decoded = when (apiName) {
                "GET_THEME_POST_LIST",
                "GET_THEME_POST_DETAIL",
                "GET_POST_LIST",
                "GET_POST_SEARCH_LIST",
                "GET_POST_DETAIL",
                "GET_THEME_POST_SEARCH_LIST",
                "GET_PROMOTION_POST_LIST" -> resp.parseGuestJwt(context)
                else -> resp.parseJwt(context)
            } ?: fail("Parse error")
            val mapper = jacksonObjectMapper()
            // CommonResponse maps only part of the body, so unknown fields must not fail
            // conversion.
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            val header = mapper.convertValue(decoded["header"], Header::class.java)
            // Any header status other than 1 aborts before the body is read.
            if (header.status != 1) throw HeaderStatusException(header.status)
            val bodyValue = decoded["body"]
            // The same body node is converted twice: first to check its status, then into the
            // typed response.
            val body = mapper.convertValue(bodyValue, CommonResponse::class.java)
            if (body.status != 1) throw StatusException(body.status)
            mapper.convertValue(bodyValue, GetPostSearchListResponse::class.java)
        } catch (e: Exception) {
            // ApiException passes through unchanged; every other exception is wrapped.
            if (e is ApiException) throw e
            throw wrapException(cause = e)
        }
        Timber.d("response.postSearchList: ${response.posts}")
        return response.posts
    }
}
