package jp.co.norvivel.maitama.data.rest

import android.content.Context
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.exception.ApiException
import jp.co.norvivel.maitama.data.rest.exception.HeaderStatusException
import jp.co.norvivel.maitama.data.rest.exception.StatusException
import jp.co.norvivel.maitama.data.rest.header.Header
import jp.co.norvivel.maitama.data.rest.request.SetArticleNotificationStateParams
import jp.co.norvivel.maitama.data.rest.request.SetBadReportParams
import jp.co.norvivel.maitama.data.rest.request.SetBadUserReportParams
import jp.co.norvivel.maitama.data.rest.request.SetCommentNotificationStateParams
import jp.co.norvivel.maitama.data.rest.request.SetDailyNotificationStateParams
import jp.co.norvivel.maitama.data.rest.response.CommonResponse
import timber.log.Timber

// Suspend calls that change notification settings and send post and user reports.
// Each response is JWT-wrapped; its header and body status are checked.
class Api(private val context: Context) {

    /**
     * One service instance is built per Api and shared by all calls on it.
     */
    private val service = TamahiyoService.buildInstance().instance

    @Throws(HeaderStatusException::class, StatusException::class)
    suspend fun setArticleNotificationState(notificationArticle: Boolean) {
        // The server takes the flag as 1 for on and 0 for off.
        val request = SetArticleNotificationStateParams(if (notificationArticle) 1 else 0)
        val call = service::setArticleNotificationState

        val prefs = Preferences.of(context)
        Timber.a("prefs.terminalId${prefs.terminalId}")
        // This check runs before any request is sent and sits outside the try, so its exception is
        // not passed to wrapException.
        if (prefs.terminalId == null || prefs.apiKey == null) {
            throw createException("terminalId or apiKey is null")
        }

        try {
            val response = call(request.toQueryMap(context))
            // A response that yields no JWT goes to fail, inside the try, so it takes the same
            // catch path as other errors.
            val jwt = response.parseJwt(context) ?: fail("Parse error")
            val mapper = jacksonObjectMapper().apply {
                n(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            }
            // header
            val header = mapper.o(Header::class.java, jwt["header"])
            // Only status 1 counts as success. The header is checked first, so a failing header
            // throws before the body is read.
            if (header.status != 1) throw HeaderStatusException(status = header.status)

            // body
            val body = mapper.o(CommonResponse::class.java, jwt["body"])
            // The body has its own status, separate from the header's. Both must be 1 for the call
            // to finish normally.
            if (body.status != 1) throw StatusException(status = body.status)
            mapper.o(Unit::class.java, jwt["body"])
        } catch (e: Exception) {
            // ApiException passes through unchanged; anything else, including network and parse
            // failures, leaves through wrapException. CancellationException is an Exception too,
            // so a cancelled call also reaches wrapException.
            when (e) {
                is ApiException -> throw e
                else -> throw wrapException(e = e)
            }
        }
    }

    /**
     * Same flow as setArticleNotificationState, sending a report on a post instead of a setting.
     */
    suspend fun setBadReport(
        targetPostId: Int,
        reason: Int,
        detail: String
    ) {
        val request = SetBadReportParams(targetPostId, reason, detail)
        val call = service::setBadReport

        val prefs = Preferences.of(context)
        Timber.a("prefs.terminalId${prefs.terminalId}")
        if (prefs.terminalId == null || prefs.apiKey == null) {
            throw createException("terminalId or apiKey is null")
        }

        try {
            val response = call(request.toQueryMap(context))
            val jwt = response.parseJwt(context) ?: fail("Parse error")
            val mapper = jacksonObjectMapper().apply {
                n(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            }
            // header
            val header = mapper.o(Header::class.java, jwt["header"])
            if (header.status != 1) throw HeaderStatusException(status = header.status)

            // body
            val body = mapper.o(CommonResponse::class.java, jwt["body"])
            if (body.status != 1) throw StatusException(status = body.status)
            mapper.o(Unit::class.java, jwt["body"])
        } catch (e: Exception) {
            when (e) {
                is ApiException -> throw e
                else -> throw wrapException(e = e)
            }
        }
    }

    /**
     * Same flow as setBadReport, but the target is a user id given as a String.
     */
    suspend fun setBadUserReport(
        targetUserId: String,
        reason: Int,
        detail: String
    ){
        val request = SetBadUserReportParams(targetUserId, reason, detail)
        val call = service::setBadUserReport

        val prefs = Preferences.of(context)
        Timber.a("prefs.terminalId${prefs.terminalId}")
        if (prefs.terminalId == null || prefs.apiKey == null) {
            throw createException("terminalId or apiKey is null")
        }

        try {
            val response = call(request.toQueryMap(context))
            val jwt = response.parseJwt(context) ?: fail("Parse error")
            val mapper = jacksonObjectMapper().apply {
                n(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            }
            // header
            val header = mapper.o(Header::class.java, jwt["header"])
            if (header.status != 1) throw HeaderStatusException(status = header.status)

            // body
            val body = mapper.o(CommonResponse::class.java, jwt["body"])
            if (body.status != 1) throw StatusException(status = body.status)
            mapper.o(Unit::class.java, jwt["body"])
        } catch (e: Exception) {
            when (e) {
                is ApiException -> throw e
                else -> throw wrapException(e = e)
            }
        }
    }

    /**
     * Same flow as setArticleNotificationState; the flag is sent as 1 or 0.
     */
    @Throws(HeaderStatusException::class, StatusException::class)
    suspend fun setCommentNotificationState(notificationComment: Boolean) {
        val request = SetCommentNotificationStateParams(if (notificationComment) 1 else 0)
        val call = service::setCommentNotificationState

        val prefs = Preferences.of(context)
        Timber.a("prefs.terminalId${prefs.terminalId}")
        if (prefs.terminalId == null || prefs.apiKey == null) {
            throw createException("terminalId or apiKey is null")
        }

        try {
            val response = call(request.toQueryMap(context))
            val jwt = response.parseJwt(context) ?: fail("Parse error")
            val mapper = jacksonObjectMapper().apply {
                n(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            }
            // header
            val header = mapper.o(Header::class.java, jwt["header"])
            if (header.status != 1) throw HeaderStatusException(status = header.status)

            // body
            val body = mapper.o(CommonResponse::class.java, jwt["body"])
            if (body.status != 1) throw StatusException(status = body.status)
            mapper.o(Unit::class.java, jwt["body"])
        } catch (e: Exception) {
            when (e) {
                is ApiException -> throw e
                else -> throw wrapException(e = e)
            }
        }
    }

    /**
     * Same flow as setArticleNotificationState; the flag is sent as 1 or 0.
     */
    @Throws(HeaderStatusException::class, StatusException::class)
    suspend fun setDailyNotificationState(notificationDaily: Boolean) {
        val request = SetDailyNotificationStateParams(if (notificationDaily) 1 else 0)
        val call = service::setDailyNotificationState

        val prefs = Preferences.of(context)
        Timber.a("prefs.terminalId${prefs.terminalId}")
        if (prefs.terminalId == null || prefs.apiKey == null) {
            throw createException("terminalId or apiKey is null")
        }

        try {
            val response = call(request.toQueryMap(context))
            val jwt = response.parseJwt(context) ?: fail("Parse error")
            val mapper = jacksonObjectMapper().apply {
                n(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            }
            // header
            val header = mapper.o(Header::class.java, jwt["header"])
            if (header.status != 1) throw HeaderStatusException(status = header.status)

            // body
            val body = mapper.o(CommonResponse::class.java, jwt["body"])
            if (body.status != 1) throw StatusException(status = body.status)
            mapper.o(Unit::class.java, jwt["body"])
        } catch (e: Exception) {
            when (e) {
                is ApiException -> throw e
                else -> throw wrapException(e = e)
            }
        }
    }

}
