/*
 * Sends a request through a caller-supplied service call and turns its JWT-wrapped reply into a
 * typed response. The decoded claims split into a header claim and a body claim, and each must
 * report status 1, header first, before the body is converted to the caller's class.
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
import jp.co.norvivel.maitama.data.rest.request.GetNewEditorQAParams
import jp.co.norvivel.maitama.data.rest.response.CommonResponse
import jp.co.norvivel.maitama.data.rest.response.GetCouponListResponse
import jp.co.norvivel.maitama.data.rest.response.GetNewEditorQAResponse

import timber.log.Timber

class Api(
    private val context: Context,
    private val service: TamahiyoService,
) {

    /**
     * JWTレスポンスを取得し、ヘッダとボディのステータスを検証してボディを返す.
     */
    private suspend fun <T : CommonResponse> getJwtResponse(
        responseModel: Class<T>,
        call: suspend (Map<String, String>) -> JwtResponse,
        params: RequestParameters
    ): T = try {
        val jwtResponse = call(params.toQueryMap(context))

        // Body の ペイロードをデコード.
        val claims = jwtResponse.parseJwt(context)
            ?: fail("Parse error")

        // pay_load をパース
        val mapper = jacksonObjectMapper()
        // Lets the same body map be read as CommonResponse and as the fuller response class
        // without failing on fields either class lacks.
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
        val header = mapper.convertValue(claims["header"], Header::class.java)
        // Only 1 passes, so a header status of 0 throws before the body is read.
        if (header.status != 1) {
            throw HeaderStatusException(header.status)
        }
        val body = claims["body"]
        val common = mapper.convertValue(body, CommonResponse::class.java)
        if (common.status != 1) {
            throw StatusException(common.status)
        }
        mapper.convertValue(body, responseModel)
    } catch (e: Exception) {
        if (e is ApiException) {
            // ApiExceptionの場合はそのまま投げる
            throw e
        } else {
            // Other errors, such as a failed conversion, are wrapped by failApi with the original
            // as cause.
            throw failApi(cause = e)
        }
    }
}
