package jp.co.norvivel.maitama.data.rest

import android.content.Context
import androidx.room.h
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import jp.co.norvivel.maitama.data.rest.exception.ApiException
import jp.co.norvivel.maitama.data.rest.exception.HeaderStatusException
import jp.co.norvivel.maitama.data.rest.exception.StatusException
import jp.co.norvivel.maitama.data.rest.header.Header
import jp.co.norvivel.maitama.data.rest.request.SetPostSurveyParams
import jp.co.norvivel.maitama.data.rest.response.CommonResponse

// This file is an excerpt of the class Api. It holds the survey-posting call, which
// sends the request, reads the JWT from the response and checks the header and body status.
// Members of the class used here, declared in other parts:
//   fun fail(message: String, cause: Throwable? = null): Nothing
class Api(
    private val service: TamahiyoService,
    private val context: Context
) {
    private suspend inline fun <reified T> RequestParameters.convert(
        code: String,
        vararg args: Any?
    ): T {
        try {
            val params = this.toQueryMap(context)
            val response: JwtResponse = when (code) {
                "SET_USER_SURVEY_POST" -> service.setUserSurveyPost(params, args[0] as Int)
                else -> fail("Unexpected code: $code")
            }

            // Post-list and post-detail responses carry a guest JWT
            val data: Map<String, Any> = when (code) {
                "GET_THEME_POST_LIST",
                "GET_THEME_POST_DETAIL",
                "GET_POST_LIST",
                "GET_POST_SEARCH_LIST",
                "GET_POST_DETAIL",
                "GET_THEME_POST_SEARCH_LIST",
                "GET_PROMOTION_POST_LIST" -> response.parseGuestJwt(context)
                else -> response.parseJwt(context)
            } ?: fail("Parse error")

            val mapper = jacksonObjectMapper()
            // Unknown fields are ignored so that Header and CommonResponse can read only their
            // status from a larger payload.
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)

            // A header status other than 1 throws before the body is read.
            mapper.convertValue(data["header"], Header::class.java).also { header ->
                if (header.status != 1) throw HeaderStatusException(header.status)
            }

            // The body is converted twice: first as CommonResponse to check its status, then as
            // the caller's type T.
            val body = data["body"]
            mapper.convertValue(body, CommonResponse::class.java).also { response ->
                if (response.status != 1) throw StatusException(response.status)
            }

            return mapper.convertValue(body, T::class.java)
        } catch (e: Exception) {
            // ApiException instances are rethrown unchanged rather than passed to h.t.
            if (e is ApiException) throw e
            throw h.t(this@Api, null, e, 1, null)
        }
    }

}
