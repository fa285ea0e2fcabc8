package jp.co.norvivel.maitama.data.rest

import android.content.Context
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.exception.ApiException
import jp.co.norvivel.maitama.data.rest.exception.HeaderStatusException
import jp.co.norvivel.maitama.data.rest.exception.StatusException
import jp.co.norvivel.maitama.data.rest.header.Header
import jp.co.norvivel.maitama.data.rest.request.GetPromotionPostListParams
import jp.co.norvivel.maitama.data.rest.request.GetShareCodeAuthParams
import jp.co.norvivel.maitama.data.rest.request.GetShareCodeParams
import jp.co.norvivel.maitama.data.rest.response.CommonResponse
import jp.co.norvivel.maitama.data.rest.response.GetPromotionPostListResponse
import jp.co.norvivel.maitama.data.rest.response.GetShareCodeAuthResponse
import jp.co.norvivel.maitama.data.rest.response.GetShareCodeResponse
import timber.log.Timber

/**
 * api access
 */
class Api(
    private val service: TamahiyoService,
    private val context: Context
) {

    /**
     * Unlike the share code calls, this one does not check for a stored terminalId or apiKey
     * before sending.
     */
    suspend fun getPromotionPostList(
        mode: Int,
        month: Int,
        themeIds: String,
        type: Int,
        rand: Int,
        roomId: Int
    ): List<GetPromotionPostListResponse.Item> {

        val requestParams = GetPromotionPostListParams()

        val response = try {
            // Promotion posts are requested as a guest and answered with a guest JWT
            val map = service.getPromotionPostList(
                requestParams.toGuestQueryMap(context), mode, month, themeIds, type, rand, roomId
            ).parseGuestJwt(context) ?: fail("Parse error")

            val mapper = jacksonObjectMapper()
            // Unknown properties are ignored so that CommonResponse can read just its status from
            // a body that also carries the response-specific fields.
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            val header = mapper.convertValue(map["header"], Header::class.java)
            // Only a header status of exactly 1 counts as success, and it is checked before the
            // body is read.
            if (header.status != 1) {
                throw HeaderStatusException(header.status)
            }
            val body = map["body"]
            // The same body is converted twice. This pass only checks the common status, and the
            // full response type is built afterwards.
            val commonResponse = mapper.convertValue(body, CommonResponse::class.java)
            if (commonResponse.status != 1) {
                throw StatusException(commonResponse.status)
            }
            mapper.convertValue(body, GetPromotionPostListResponse::class.java)
        } catch(e: Exception) {
            // An ApiException raised inside the try propagates unchanged, so callers can still
            // tell status failures apart. Any other exception, such as a Jackson conversion error,
            // is passed to fail instead.
            if (e is ApiException) throw e
            fail(e = e)
        }
        Timber.d("response.promotionPostList: ${response.posts}")
        return response.posts
    }

    /**
     * Requests a share code.
     *
     * @return [GetShareCodeResponse]
     */
    suspend fun getShareCode(
        careRecordId: String,
        mode: Int,
        numOfChildren: Int
    ): GetShareCodeResponse {

        val requestParams = GetShareCodeParams(careRecordId, mode, numOfChildren)
        val apiCall: suspend (Map<String, String>) -> JwtResponse = service::getShareCode

        val preferences = Preferences.of(context)
        Timber.d("prefs.terminalId${preferences.terminalId}")
        // The stored credentials are checked before any request is made. This fail sits outside
        // the try, so the catch below does not rewrap it.
        if (preferences.terminalId == null || preferences.apiKey == null) {
            fail("terminalId or apiKey is null")
        }

        try {
            // A null result from parseJwt is treated as a failure rather than returning an empty
            // response.
            val map = apiCall(requestParams.toQueryMap(context)).parseJwt(context) ?: fail("Parse error")

            val mapper = jacksonObjectMapper()
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            val header = mapper.convertValue(map["header"], Header::class.java)
            if (header.status != 1) {
                throw HeaderStatusException(header.status)
            }
            val body = map["body"]
            val commonResponse = mapper.convertValue(body, CommonResponse::class.java)
            if (commonResponse.status != 1) {
                throw StatusException(commonResponse.status)
            }
            return mapper.convertValue(body, GetShareCodeResponse::class.java)
        } catch(e: Exception) {
            // Same rule as above: ApiException is rethrown as-is and anything else goes through
            // fail.
            if (e is ApiException) throw e
            fail(e = e)
        }
    }

    /**
     * Authenticates a share code.
     *
     * @return [GetShareCodeAuthResponse]
     */
    @Throws(HeaderStatusException::class, StatusException::class)
    suspend fun getShareCodeAuth(
        careRecordId: String,
        shareCode: String,
        mode: Int,
        numOfChildren: Int
    ): GetShareCodeAuthResponse {

        val requestParams = GetShareCodeAuthParams(careRecordId, shareCode, mode, numOfChildren)
        val apiCall: suspend (Map<String, String>) -> JwtResponse = service::getShareCodeAuth

        val preferences = Preferences.of(context)
        Timber.d("prefs.terminalId${preferences.terminalId}")
        if (preferences.terminalId == null || preferences.apiKey == null) {
            fail("terminalId or apiKey is null")
        }

        try {
            val map = apiCall(requestParams.toQueryMap(context)).parseJwt(context) ?: fail("Parse error")

            val mapper = jacksonObjectMapper()
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            val header = mapper.convertValue(map["header"], Header::class.java)
            if (header.status != 1) {
                throw HeaderStatusException(header.status)
            }
            val body = map["body"]
            val commonResponse = mapper.convertValue(body, CommonResponse::class.java)
            if (commonResponse.status != 1) {
                throw StatusException(commonResponse.status)
            }
            return mapper.convertValue(body, GetShareCodeAuthResponse::class.java)
        } catch(e: Exception) {
            // ApiException passes through unchanged and every other exception is routed through
            // fail.
            if (e is ApiException) throw e
            fail(e = e)
        }
    }

}
