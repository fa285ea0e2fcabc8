package jp.co.norvivel.maitama.data.rest

import android.content.Context

import androidx.room.h

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

import jp.co.norvivel.maitama.data.rest.exception.ApiException
import jp.co.norvivel.maitama.data.rest.exception.HeaderStatusException
import jp.co.norvivel.maitama.data.rest.exception.StatusException
import jp.co.norvivel.maitama.data.rest.header.Header
import jp.co.norvivel.maitama.data.rest.request.GetThemePostSearchListParams
import jp.co.norvivel.maitama.data.rest.response.CommonResponse
import jp.co.norvivel.maitama.data.rest.response.GetThemePostSearchListResponse

import timber.log.Timber

// Talks to the REST service: calls it, parses the returned token,
// maps the body to the response and unwraps the failures.
class Api(
    private val service: TamahiyoService,
    private val context: Context,
) {
    suspend fun getThemePostSearchList(
        themeId: Int,
        refine: String,
        search: String,
        lastId: String,
    ): List<GetThemePostSearchListResponse.Item> {
        // This id is one of the guest-token ids in the list below, so the response is always
        // parsed with parseGuestJwt.
        val apiId = "GET_THEME_POST_SEARCH_LIST"
        val response = try {
            val parameters: RequestParameters = GetThemePostSearchListParams(themeId)
            val args = arrayOf<Any?>(themeId, refine, search, lastId)
            val argThemeId = args[0] as Int
            val argRefine = args[1] as String
            val argSearch = args[2] as String
            val argLastId = args[3] as String
            val jwtResponse: JwtResponse = service.getThemePostSearchList(
                parameters.toGuestQueryMap(context),
                argThemeId,
                argRefine,
                argSearch,
                argLastId,
            )

            // These APIs answer with a guest token; all others with a user token.
            val parsed = when (apiId) {
                "GET_THEME_POST_LIST",
                "GET_THEME_POST_DETAIL",
                "GET_POST_LIST",
                "GET_POST_SEARCH_LIST",
                "GET_POST_DETAIL",
                "GET_THEME_POST_SEARCH_LIST",
                "GET_PROMOTION_POST_LIST" -> jwtResponse.parseGuestJwt(context)
                else -> jwtResponse.parseJwt(context)
            } ?: fail("Parse error")

            val mapper = jacksonObjectMapper()
            // Unknown fields are ignored so the same body can be read first as CommonResponse,
            // then as the full response, each taking only its own fields.
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            val header = mapper.convertValue(parsed["header"], Header::class.java)
            // Only status 1 goes on; any other header status throws before the body is read.
            if (header.status != 1) throw HeaderStatusException(header.status)
            val body = parsed["body"]
            val common = mapper.convertValue(body, CommonResponse::class.java)
            // The body carries its own status, checked separately from the header's.
            if (common.status != 1) throw StatusException(common.status)
            mapper.convertValue(body, GetThemePostSearchListResponse::class.java)
        } catch (e: Exception) {
            // ApiException passes through unchanged; every other failure, including "Parse error",
            // goes to the call below.
            if (e is ApiException) throw e
            throw h.t(this, null, e, 1, null)
        }
        Timber.d("response.postThemeSearchList: ${response.posts}")
        return response.posts
    }
}
