package jp.co.norvivel.maitama.data.rest

import android.content.Context

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.exception.ApiException
import jp.co.norvivel.maitama.data.rest.exception.HeaderStatusException
import jp.co.norvivel.maitama.data.rest.exception.StatusException
import jp.co.norvivel.maitama.data.rest.header.Header
import jp.co.norvivel.maitama.data.rest.request.SetPostSurveyParams
import jp.co.norvivel.maitama.data.rest.request.SetUserPostThemeParams
import jp.co.norvivel.maitama.data.rest.response.CommonResponse

import timber.log.Timber

class Api(
    private val service: TamahiyoService,
    private val context: Context
) {

    suspend fun setUserThemeHeartPost(postId: Int) {
        // This name is not in the guest list below, so the response is always parsed as a user
        // JWT.
        val apiName = "SET_USER_THEME_HEART_POST"
        val parameters: RequestParameters = SetPostSurveyParams(null)
        val givens = arrayOf<Any?>(postId)
        try {
            val response = service.setUserThemeHeartPost(parameters.toQueryMap(context), givens[0] as Int)
            // These endpoints answer with a guest JWT, all others with a user JWT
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
            val mapper = jacksonObjectMapper()
            // Header and CommonResponse read only their own fields from larger maps, so unknown
            // keys must not fail conversion.
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            val header = mapper.convertValue(map["header"], Header::class.java)
            // Only status 1 counts as success. The header is checked before the body is read.
            if (header.status != 1) throw HeaderStatusException(header.status)
            val body = map["body"]
            val commonResponse = mapper.convertValue(body, CommonResponse::class.java)
            if (commonResponse.status != 1) throw StatusException(commonResponse.status)
            mapper.convertValue(body, Unit::class.java)
        } catch (e: Exception) {
            // ApiException, including the status errors thrown above, passes through unchanged.
            // Any other failure, such as a network or conversion error, is wrapped by failApi.
            if (e is ApiException) throw e
            throw failApi(cause = e)
        }
    }

    suspend fun setUserThemePost(post: SetUserPostThemeParams.Post) {
        val params: RequestParameters = SetUserPostThemeParams(post)
        val preferences = Preferences.of(context)
        Timber.d("prefs.terminalId" + preferences.terminalId)
        // This check runs before the try block, so its error is thrown as it is and not wrapped by
        // failApi.
        if (preferences.terminalId == null || preferences.apiKey == null) {
            throw apiError("terminalId or apiKey is null")
        }
        try {
            val response = service.setUserThemePost(params.toQueryMap(context))
            val map = response.parseJwt(context) ?: fail("Parse error")
            val mapper = jacksonObjectMapper()
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            val header = mapper.convertValue(map["header"], Header::class.java)
            if (header.status != 1) throw HeaderStatusException(header.status)
            val body = map["body"]
            val commonResponse = mapper.convertValue(body, CommonResponse::class.java)
            if (commonResponse.status != 1) throw StatusException(commonResponse.status)
            mapper.convertValue(body, Unit::class.java)
        } catch (e: Exception) {
            // Status errors keep their code. Other exceptions are wrapped.
            if (e is ApiException) throw e
            throw failApi(cause = e)
        }
    }

    companion object
}
