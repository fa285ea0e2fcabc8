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
import jp.co.norvivel.maitama.data.rest.request.SetUserParams
import jp.co.norvivel.maitama.data.rest.response.CommonResponse

import timber.log.Timber

/**
 * Each call checks the response header status first and then the body status; both must equal 1.
 */
class Api(
    private val service: TamahiyoService,
    private val context: Context
) {
    @Throws(HeaderStatusException::class, StatusException::class)
    suspend fun setThemePostDelete(postId: Int) {
        // This request carries no payload of its own; the post is identified only by postId,
        // passed as a string.
        val params = SetDummyParams(null)
        val action = "SET_THEME_POST_DELETE"
        try {
            val response = service.setThemePostDelete(
                params.toQueryMap(context),
                postId.toString()
            )
            // These actions answer with a guest JWT
            val map = when (action) {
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
            mapper.n(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)

            apply {
                val header = mapper.o(Header::class.java, map["header"]) as Header
                // The header is checked before the body is read, so a failing header is reported
                // with its own status even if the body also failed.
                if (header.status != 1) throw HeaderStatusException(header.status)

                val bodyJson = map["body"]
                val body = mapper.o(CommonResponse::class.java, bodyJson) as CommonResponse
                // Any body status other than 1 is raised with that status value.
                if (body.status != 1) throw StatusException(body.status)

                mapper.o(Unit::class.java, bodyJson)
                return@apply
            }
        } catch (e: Exception) {
            // ApiException types are rethrown unchanged; any other exception, including parse
            // failures, is passed to fail as the cause.
            if (e is ApiException) throw e
            fail(e = e)
        }
    }

    suspend fun setUser(
        mamapapa: Int,
        birthList: List<SetUserParams.Birth>
    ) {
        val params = SetUserParams(mamapapa, birthList)

        val prefs = Preferences.of(context)
        Timber.a("prefs.terminalId${prefs.terminalId}")
        // Stored credentials are checked before the request is built. Both terminalId and apiKey
        // must be present.
        if (prefs.terminalId == null || prefs.apiKey == null) {
            fail("terminalId or apiKey is null")
        }

        try {
            val response = service.setUserRequest(
                params.toQueryMap(context)
            )
            val map = response.parseJwt(context) ?: fail("Parse error")

            val mapper = jacksonObjectMapper()
            mapper.n(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)

            apply {
                val header = mapper.o(Header::class.java, map["header"]) as Header
                if (header.status != 1) throw HeaderStatusException(header.status)

                val bodyJson = map["body"]
                val body = mapper.o(CommonResponse::class.java, bodyJson) as CommonResponse
                if (body.status != 1) throw StatusException(body.status)

                mapper.o(Unit::class.java, bodyJson)
                return@apply
            }
        } catch (e: Exception) {
            if (e is ApiException) throw e
            fail(e = e)
        }
    }
}
