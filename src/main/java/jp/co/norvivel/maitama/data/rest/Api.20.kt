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
import jp.co.norvivel.maitama.data.rest.request.SetUserPostParams
import jp.co.norvivel.maitama.data.rest.request.SetUserProfileParams
import jp.co.norvivel.maitama.data.rest.response.CommonResponse
import jp.co.norvivel.maitama.data.rest.response.SetUserProfileResponse
import timber.log.Timber

/**
 * TamahiyoのAPIをラップするクラス
 */
class Api private constructor(private val service: TamahiyoService, private val context: Context) {
    /**
     * 投稿へのハート 登録
     * @param postId
     */
    suspend fun setUserHeartPost(postId: Int) {
        val params = SetPostSurveyParams(null)
        try {
            val queryMap = params.toQueryMap(context)
            // A null from parseJwt is reported as a parse error, so the header and body are never
            // read from an unparsed reply.
            val response = service.setUserHeartPost(queryMap, postId).parseJwt(context) ?: fail("Parse error")
            val gson = jacksonObjectMapper()
            gson.n(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            val header = gson.o(Header::class.java, response["header"])
            // Only a header status of 1 is accepted; any other value is thrown before the body is
            // read.
            if (header.status != 1) {
                throw HeaderStatusException(header.status)
            }
            val body = gson.o(CommonResponse::class.java, response["body"])
            // The body carries its own status, which must also be 1.
            if (body.status != 1) {
                throw StatusException(body.status)
            }
            gson.o(Unit::class.java, response["body"])
            return
        } catch (stringException: Exception) {
            // An ApiException is rethrown unchanged so its status reaches the caller; any other
            // exception is passed to fail as the cause.
            if (stringException is ApiException) throw stringException
            fail(e = stringException)
        }
    }

    /**
     * 記事 登録
     * @param post
     */
    suspend fun setUserPost(post: SetUserPostParams.Post) {
        val params = SetUserPostParams(post)
        val setUserPostCall = service::setUserPost
        val preferences = Preferences.of(context)
        Timber.a("prefs.terminalId" + preferences.terminalId)
        // Both stored values must be present before any request is sent. This check sits outside
        // the try, so what fail raises here does not pass through the catch below.
        if (preferences.terminalId == null || preferences.apiKey == null) {
            fail("terminalId or apiKey is null")
        }
        try {
            val call: JwtResponse = setUserPostCall(params.toQueryMap(context))
            val response = call.parseJwt(context) ?: fail("Parse error")
            val gson = jacksonObjectMapper()
            gson.n(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            val header = gson.o(Header::class.java, response["header"])
            if (header.status != 1) {
                throw HeaderStatusException(header.status)
            }
            val body = gson.o(CommonResponse::class.java, response["body"])
            if (body.status != 1) {
                throw StatusException(body.status)
            }
            gson.o(Unit::class.java, response["body"])
        } catch (e: Exception) {
            if (e is ApiException) throw e
            fail(e = e)
        }
    }

    /**
     * プロフィール 更新
     * @param profile
     */
    suspend fun setUserProfile(profile: SetUserProfileParams.Profile): SetUserProfileResponse.Profile {
        val params = SetUserProfileParams(profile)
        val setUserProfileCall = service::setUserProfile
        val preferences = Preferences.of(context)
        Timber.a("prefs.terminalId" + preferences.terminalId)
        if (preferences.terminalId == null || preferences.apiKey == null) {
            fail("terminalId or apiKey is null")
        }
        val response2 = try {
            val call: JwtResponse = setUserProfileCall(params.toQueryMap(context))
            val response = call.parseJwt(context) ?: fail("Parse error")
            val gson = jacksonObjectMapper()
            gson.n(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            val header = gson.o(Header::class.java, response["header"])
            if (header.status != 1) {
                throw HeaderStatusException(header.status)
            }
            val body = gson.o(CommonResponse::class.java, response["body"])
            if (body.status != 1) {
                throw StatusException(body.status)
            }
            // The body is read twice: first as CommonResponse for its status, then as
            // SetUserProfileResponse for the profile returned below.
            gson.o(SetUserProfileResponse::class.java, response["body"])
        } catch (e: Exception) {
            if (e is ApiException) throw e
            fail(e = e)
        }
        Timber.a("response.profile: " + response2.profile)
        // Only the profile part of the response is returned to the caller.
        return response2.profile
    }
}
