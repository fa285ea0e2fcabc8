/*
 * Wraps calls on TamahiyoService so that each one returns a typed body or ends in fail. Both
 * requestWith overloads follow the same path. They check the stored terminalId and apiKey, make
 * the service call with a query map built from RequestParameters, and decode the JwtResponse into
 * a map. They then require the "header" status and the "body" status to equal 1, and convert
 * "body" to the caller's type T. The first overload takes the call as a lambda; the second picks
 * the call by an endpoint name string and reads its arguments by position from varargs, with guest
 * endpoints using the guest query map and guest JWT parser.
 */
package jp.co.norvivel.maitama.data.rest

import android.content.Context

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.exception.ApiException
import jp.co.norvivel.maitama.data.rest.exception.HeaderStatusException
import jp.co.norvivel.maitama.data.rest.exception.StatusException
import jp.co.norvivel.maitama.data.rest.header.Header
import jp.co.norvivel.maitama.data.rest.request.GetCouponParams
import jp.co.norvivel.maitama.data.rest.response.CommonResponse
import jp.co.norvivel.maitama.data.rest.response.GetCouponResponse

import timber.log.Timber

/**
 * The service makes the HTTP calls, and the context is passed to Preferences.of and to every
 * query-map build and JWT parse.
 */
class Api(
    private val service: TamahiyoService,
    private val context: Context
) {

    // block の結果をJWTとして解析し、header と body のステータスを確認してから body を T に変換する
    private suspend inline fun <reified T : Any> requestWith(
        parameters: RequestParameters = RequestParameters.none(),
        noinline block: suspend (query: Map<String, String>) -> JwtResponse
    ): T {
        val prefs = Preferences.of(context)
        Timber.d("prefs.terminalId" + prefs.terminalId)
        // This overload has no way to skip the login check, so both terminalId and apiKey must be
        // non-null before the service is contacted.
        if (prefs.terminalId == null || prefs.apiKey == null) {
            fail("terminalId or apiKey is null")
        }

        return try {
            // The query map is built from parameters and is the only input block receives, and a
            // null result from parseJwt becomes a "Parse error" failure.
            val responseBody = block(parameters.toQueryMap(context)).parseJwt(context)
                ?: fail("Parse error")

            // Unknown properties are ignored so that fields the target class does not declare do
            // not stop conversion; this matters because the same body node is read as
            // CommonResponse and then as T.
            val objectMapper = jacksonObjectMapper().apply {
                configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            }

            val responseHeader = objectMapper.convertValue(responseBody["header"], Header::class.java)
            // Only 1 is accepted here; any other header status, e.g. 0 or 2, raises
            // HeaderStatusException with that number and the body is never read.
            if (responseHeader.status != 1) {
                throw HeaderStatusException(responseHeader.status)
            }

            // The body is read as CommonResponse only to check its status, and a value other than
            // 1 raises StatusException before any conversion to T.
            val responsePosts = objectMapper.convertValue(responseBody["body"], CommonResponse::class.java)
            if (responsePosts.status != 1) {
                throw StatusException(responsePosts.status)
            }

            // T is reified, which is why the function is inline: T::class.java gives Jackson the
            // runtime class to build from the body map.
            objectMapper.convertValue(responseBody["body"], T::class.java)
        } catch (e: Exception) {
            // An ApiException propagates unchanged, while anything else, such as a network error,
            // a Jackson conversion error or a failed cast, is handed to fail with the original
            // throwable.
            when (e) {
                is ApiException -> throw e
                else -> fail(throwable = e)
            }
        }
    }

    // errorApi で呼び出すAPIを選び、varargs をその引数として渡す
    private suspend inline fun <reified T : Any> requestWith(
        errorApi: String,
        parameters: RequestParameters = RequestParameters.none(),
        requiredLogin: Boolean = true,
        vararg varargs: Any
    ): T {
        // With requiredLogin false the stored credentials are not checked at all, so the call
        // proceeds even when terminalId or apiKey is missing.
        if (requiredLogin) {
            val prefs = Preferences.of(context)
            if (prefs.terminalId == null || prefs.apiKey == null) {
                fail("terminalId or apiKey is null")
            }
        }

        return try {
            // Each branch reads varargs by position and casts to a fixed type, so callers must
            // pass values in exactly that order and type; a wrong type or too few values throws
            // inside try and reaches fail.
            val responseBodyMap = when (errorApi) {
                "GET_POST_HISTORY" -> {
                    // GET_POST_HISTORY expects three Strings in the order userId, key, lastId.
                    val userId = varargs[0] as String
                    val key = varargs[1] as String
                    val lastId = varargs[2] as String
                    service.getPostHistory(
                        parameters.toQueryMap(context),
                        userId,
                        key,
                        lastId
                    ) as JwtResponse
                }
                "GET_POST_REPLIES" -> {
                    val key = varargs[0] as String
                    val lastId = varargs[1] as String
                    service.getPostReplies(
                        parameters.toQueryMap(context),
                        key,
                        lastId
                    ) as JwtResponse
                }
                "GET_NEW_EDITOR_QA" -> {
                    val roomId = varargs[0] as Int
                    val lastTime = varargs[1] as String
                    service.getNewEditorQA(
                        parameters.toQueryMap(context),
                        roomId,
                        lastTime
                    ) as JwtResponse
                }
                "GET_THEME_POST_LIST" -> {
                    val themeId = varargs[0] as Int
                    val key = varargs[1] as String
                    val lastId = varargs[2] as String
                    // An empty lastId makes the call without it; a non-empty value such as "120"
                    // selects the getLast variant, which also sends lastId.
                    if (lastId.isNotEmpty()) {
                        service.getLastThemePostList(parameters.toGuestQueryMap(context), themeId, key, lastId)
                    } else {
                        service.getThemePostList(parameters.toGuestQueryMap(context), themeId, key)
                    }
                }
                "GET_THEME_POST_DETAIL" -> {
                    // Same shape as GET_THEME_POST_LIST, but the first value is an Int postId.
                    val postId = varargs[0] as Int
                    val key = varargs[1] as String
                    val lastId = varargs[2] as String
                    if (lastId.isNotEmpty()) {
                        service.getLastThemePostDetail(parameters.toGuestQueryMap(context), postId, key, lastId)
                    } else {
                        service.getThemePostDetail(parameters.toGuestQueryMap(context), postId, key)
                    }
                }
                "SET_USER_SURVEY_POST" -> {
                    val surveyId = varargs[0] as Int
                    service.setUserSurveyPost(parameters.toQueryMap(context), surveyId)
                }
                "GET_POST_LIST" -> {
                    val roomId = varargs[0] as Int
                    val key = varargs[1] as String
                    val lastId = varargs[2] as String
                    if (lastId.isNotEmpty()) {
                        service.getLastPostList(parameters.toGuestQueryMap(context), roomId, key, lastId)
                    } else {
                        service.getPostList(parameters.toGuestQueryMap(context), roomId, key)
                    }
                }
                "GET_SURVEY" -> service.getSurvey(parameters.toQueryMap(context)) as JwtResponse
                "GET_POST_SEARCH_LIST" -> {
                    // Four values: an Int roomId, then refine, search and lastId as Strings; here
                    // lastId is sent even when empty, unlike the list and detail endpoints.
                    val roomId = varargs[0] as Int
                    val refine = varargs[1] as String
                    val search = varargs[2] as String
                    val lastId = varargs[3] as String
                    service.getPostSearchList(
                        parameters.toGuestQueryMap(context),
                        roomId,
                        refine,
                        search,
                        lastId
                    ) as JwtResponse
                }
                "GET_POST_DETAIL" -> {
                    val postId = varargs[0] as Int
                    val key = varargs[1] as String
                    val lastId = varargs[2] as String
                    if (lastId.isNotEmpty()) {
                        service.getLastPostDetail(parameters.toGuestQueryMap(context), postId, key, lastId)
                    } else {
                        service.getPostDetail(parameters.toGuestQueryMap(context), postId, key)
                    }
                }
                "GET_THEME_POST_SEARCH_LIST" -> {
                    val themeId = varargs[0] as Int
                    val refine = varargs[1] as String
                    val search = varargs[2] as String
                    val lastId = varargs[3] as String
                    service.getThemePostSearchList(
                        parameters.toGuestQueryMap(context),
                        themeId,
                        refine,
                        search,
                        lastId
                    ) as JwtResponse
                }
                "GET_USER_PROFILE" -> {
                    val userId = varargs[0] as String
                    service.getUserProfile(parameters.toQueryMap(context), userId) as JwtResponse
                }
                "GET_PROMOTION_POST_LIST" -> {
                    // Six values in this order: mode and month as Int, themeIds as String, then
                    // type, rand and roomId as Int; passing month as a String, for example, fails
                    // the cast and goes to fail.
                    val mode = varargs[0] as Int
                    val month = varargs[1] as Int
                    val themeIds = varargs[2] as String
                    val type = varargs[3] as Int
                    val rand = varargs[4] as Int
                    val roomId = varargs[5] as Int
                    service.getPromotionPostList(
                        parameters.toGuestQueryMap(context),
                        mode,
                        month,
                        themeIds,
                        type,
                        rand,
                        roomId
                    ) as JwtResponse
                }
                "SET_POST_DELETE" -> {
                    // Both delete endpoints take postId as a String, while the two heart endpoints
                    // below take it as an Int.
                    val postId = varargs[0] as String
                    service.setPostDelete(parameters.toQueryMap(context), postId) as JwtResponse
                }
                "SET_THEME_POST_DELETE" -> {
                    val postId = varargs[0] as String
                    service.setThemePostDelete(parameters.toQueryMap(context), postId) as JwtResponse
                }
                "SET_USER_THEME_HEART_POST" -> {
                    val postId = varargs[0] as Int
                    service.setUserThemeHeartPost(parameters.toQueryMap(context), postId)
                }
                "SET_USER_HEART_POST" -> {
                    val postId = varargs[0] as Int
                    service.setUserHeartPost(parameters.toQueryMap(context), postId)
                }
                "GET_NEW_REPLIES_COMMENT" -> {
                    // Takes a single String lastTime.
                    val lastTime = varargs[0] as String
                    service.getNewRepliesComment(
                        parameters.toQueryMap(context),
                        lastTime
                    ) as JwtResponse
                }
                else -> JwtResponse("")
            }

            // ゲスト用のAPIはゲスト用のJWTとして解析する
            val responseBody = when (errorApi) {
                "GET_THEME_POST_LIST", "GET_THEME_POST_DETAIL", "GET_POST_LIST", "GET_POST_SEARCH_LIST", "GET_POST_DETAIL", "GET_THEME_POST_SEARCH_LIST", "GET_PROMOTION_POST_LIST" -> responseBodyMap.parseGuestJwt(context)
                else -> responseBodyMap.parseJwt(context)
            } ?: fail("Parse error")

            // As in the lambda overload, a fresh mapper that tolerates unknown fields is built for
            // each request.
            val objectMapper = jacksonObjectMapper().apply {
                configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            }

            val responseHeader = objectMapper.convertValue(responseBody["header"], Header::class.java)
            // Header status 1 is required before the body is examined.
            if (responseHeader.status != 1) {
                throw HeaderStatusException(responseHeader.status)
            }

            val responsePosts = objectMapper.convertValue(responseBody["body"], CommonResponse::class.java)
            // Body status 1 is required before conversion to T.
            if (responsePosts.status != 1) {
                throw StatusException(responsePosts.status)
            }

            // The same body node checked above is converted to the caller's reified type.
            objectMapper.convertValue(responseBody["body"], T::class.java)
        } catch (e: Exception) {
            // The same exception routing as the lambda overload applies, so callers see either an
            // ApiException or whatever fail produces.
            when (e) {
                is ApiException -> throw e
                else -> fail(throwable = e)
            }
        }
    }

}
