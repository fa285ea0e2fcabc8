package jp.co.norvivel.maitama.data.rest

import android.content.Context
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.exception.ApiException
import jp.co.norvivel.maitama.data.rest.exception.HeaderStatusException
import jp.co.norvivel.maitama.data.rest.exception.StatusException
import jp.co.norvivel.maitama.data.rest.header.Header
import jp.co.norvivel.maitama.data.rest.request.SetDummyParams
import jp.co.norvivel.maitama.data.rest.request.SetEditorialPostsNotificationStateParams
import jp.co.norvivel.maitama.data.rest.request.SetNotificationTokenParams
import jp.co.norvivel.maitama.data.rest.response.CommonResponse
import timber.log.Timber

/**
 * Wraps TamahiyoService calls. Each response is a JWT whose decoded map holds a "header" and a
 * "body", and a call succeeds only when both report status 1.
 */
class Api(
    private val service: TamahiyoService,
    private val context: Context
) {

    suspend fun setEditorialPostsNotificationState(notificationEditorialPosts: Boolean) {
        // The server takes the flag as 1 for on and 0 for off, not as a boolean.
        val parameters: RequestParameters = SetEditorialPostsNotificationStateParams(if (notificationEditorialPosts) 1 else 0)
        val function = service::setEditorialPostsNotificationState
        val preferences = Preferences.of(context)
        Timber.a("prefs.terminalId${preferences.terminalId}")
        // This check sits outside the try, so the requestError it throws is never passed through
        // wrapError.
        if (preferences.terminalId == null || preferences.apiKey == null) {
            throw requestError("terminalId or apiKey is null")
        }
        try {
            val response = function(parameters.toQueryMap(context)) as JwtResponse
            // A null result from parseJwt is treated as a parse failure.
            val map = response.parseJwt(context) ?: fail("Parse error")
            val mapper = jacksonObjectMapper()
            mapper.n(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            val header = mapper.o(Header::class.java, map["header"]) as Header
            // The header is checked before the body, so a bad header status is reported even when
            // the body is also bad.
            if (header.status != 1) {
                throw HeaderStatusException(header.status)
            }
            val body = map["body"]
            val commonResponse = mapper.o(CommonResponse::class.java, body) as CommonResponse
            if (commonResponse.status != 1) {
                throw StatusException(commonResponse.status)
            }
            // This parse runs only after both status checks have passed.
            mapper.o(Unit::class.java, body)
        } catch (e: Exception) {
            // Errors that are already ApiException pass through unchanged. Any other exception,
            // such as a cast or Jackson failure, is wrapped by wrapError.
            if (e is ApiException) {
                throw e
            }
            throw wrapError(cause = e)
        }
    }

    suspend fun setNotificationToken(deviceToken: String) {
        val parameters: RequestParameters = SetNotificationTokenParams(deviceToken)
        val function = service::setNotificationToken
        val preferences = Preferences.of(context)
        Timber.a("prefs.terminalId${preferences.terminalId}")
        if (preferences.terminalId == null || preferences.apiKey == null) {
            throw requestError("terminalId or apiKey is null")
        }
        try {
            val response = function(parameters.toQueryMap(context)) as JwtResponse
            val map = response.parseJwt(context) ?: fail("Parse error")
            val mapper = jacksonObjectMapper()
            mapper.n(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            val header = mapper.o(Header::class.java, map["header"]) as Header
            if (header.status != 1) {
                throw HeaderStatusException(header.status)
            }
            val body = map["body"]
            val commonResponse = mapper.o(CommonResponse::class.java, body) as CommonResponse
            if (commonResponse.status != 1) {
                throw StatusException(commonResponse.status)
            }
            mapper.o(Unit::class.java, body)
        } catch (e: Exception) {
            if (e is ApiException) {
                throw e
            }
            throw wrapError(cause = e)
        }
    }

    suspend fun setPostDelete(postId: Int) {
        val parameters: RequestParameters = SetDummyParams(null)
        // postId is sent as a string path segment, not as a query parameter.
        val pathParams = arrayOf<Any?>(postId.toString())
        // With this fixed name, the when below always takes the else branch, so the response is
        // parsed with the user token.
        val apiName = "SET_POST_DELETE"
        try {
            val postIdPath = pathParams[0] as String
            val queryMap = parameters.toQueryMap(context)
            val response = service.setPostDelete(queryMap, postIdPath) as JwtResponse
            // Post listing and detail APIs answer with a guest token; all others with the user token.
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
            if (header.status != 1) {
                throw HeaderStatusException(header.status)
            }
            val body = map["body"]
            val commonResponse = mapper.o(CommonResponse::class.java, body) as CommonResponse
            if (commonResponse.status != 1) {
                throw StatusException(commonResponse.status)
            }
            mapper.o(Unit::class.java, body)
        } catch (e: Exception) {
            if (e is ApiException) {
                throw e
            }
            throw wrapError(cause = e)
        }
    }
}
