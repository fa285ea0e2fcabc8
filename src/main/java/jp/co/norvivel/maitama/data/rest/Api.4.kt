package jp.co.norvivel.maitama.data.rest

import android.content.Context
import androidx.room.h
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import jp.co.norvivel.maitama.data.rest.exception.ApiException
import jp.co.norvivel.maitama.data.rest.exception.HeaderStatusException
import jp.co.norvivel.maitama.data.rest.exception.StatusException
import jp.co.norvivel.maitama.data.rest.header.Header
import jp.co.norvivel.maitama.data.rest.request.GetNewRepliesCommentParam
import jp.co.norvivel.maitama.data.rest.response.CommonResponse
import jp.co.norvivel.maitama.data.rest.response.GetNewRepliesCommentResponse
import timber.log.Timber

class Api(
    private val service: TamahiyoService,
    private val context: Context
) {

    companion object {
        /**
         * This key is not in the guest list below, so the user-token parse always runs here.
         */
        private const val GET_NEW_REPLIES_COMMENT = "GET_NEW_REPLIES_COMMENT"
    }

    // ========== Common ==========
    fun fail(log: String, t: Throwable? = null): Nothing {
        // Returns Nothing, so it can end an elvis chain.
        Timber.e("API FAILED: $log", t)
        throw ApiException(log, t)

    }

    // ========== Get New Replies Comment ==========
    @Throws(HeaderStatusException::class, StatusException::class)
    suspend fun getNewRepliesComment(lastTime: String): GetNewRepliesCommentResponse {
        val params = GetNewRepliesCommentParam()
        val result = try {
            val response =
                service.getNewRepliesComment(params.toQueryMap(context), lastTime)

            // Guest endpoints carry a guest token, all others a user token
            val responseMap = when (GET_NEW_REPLIES_COMMENT) {
                "GET_THEME_POST_LIST", "GET_THEME_POST_DETAIL", "GET_POST_LIST", "GET_POST_SEARCH_LIST",
                "GET_POST_DETAIL", "GET_THEME_POST_SEARCH_LIST", "GET_PROMOTION_POST_LIST" ->
                    response.parseGuestJwt(context)
                else -> response.parseJwt(context)
            } ?: fail("Parse error")


            val json = jacksonObjectMapper().apply {
                n(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            }

            val headerResponse =
                json.o(Header::class.java, responseMap["header"]) as Header
            // Only status 1 counts as success; any other value throws before the body is read.
            if (headerResponse.status != 1) {
                throw HeaderStatusException(headerResponse.status)
            }

            // The body is read twice: first as CommonResponse only to check its status, then as
            // the full response type.
            val commonResponse = json.o(
                CommonResponse::class.java,
                responseMap["body"]) as CommonResponse
            if (commonResponse.status != 1) {
                throw StatusException(commonResponse.status)
            }
            json.o(
                GetNewRepliesCommentResponse::class.java,
                responseMap["body"]) as GetNewRepliesCommentResponse
        } catch (e: Exception) {
            // An ApiException, such as the parse failure raised through fail, is rethrown as is so
            // it is not wrapped a second time; every other exception goes to the conversion below.
            if (e is ApiException) {
                throw e
            }
            throw h.t(this, null, e, 1, null)
        }
        Timber.a("response.replies: ${result.replies}")
        Timber.a("response.newReplies: ${result.newReplies}")
        return result
    }

}
