package jp.co.norvivel.maitama.data.rest

import android.content.Context

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.exception.ApiException
import jp.co.norvivel.maitama.data.rest.exception.HeaderStatusException
import jp.co.norvivel.maitama.data.rest.exception.StatusException
import jp.co.norvivel.maitama.data.rest.header.Header
import jp.co.norvivel.maitama.data.rest.request.GetUserProfileParams
import jp.co.norvivel.maitama.data.rest.request.RequestCachePurgeParams
import jp.co.norvivel.maitama.data.rest.request.SetAdvertisingIdParams
import jp.co.norvivel.maitama.data.rest.response.CommonResponse
import jp.co.norvivel.maitama.data.rest.response.GetUserProfileResponse

import timber.log.Timber

/** tamahiyo API */
class Api(context: Context, restClient: TamahiyoRestClient) {

    private val context = context
    private val service = restClient.getService()

    /**
     * Returns null when the body converts but holds no profile.
     */
    suspend fun getUserProfile(userId: String): GetUserProfileResponse.Profile? {
        val params = GetUserProfileParams(userId)

        try {
            // userId goes both into the query map and as a separate argument.
            val response = service.getUserProfile(params.toQueryMap(context), userId).parseJwt(context)
            // Response is used as non-null below, so fail must never return.
            if (response == null) fail("Parse error")

            val mapper = jacksonObjectMapper().apply {
                // Unknown fields are ignored because the same body is converted twice, into
                // CommonResponse and then into the full response type, and each needs only its own
                // fields.
                disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            }
            val header = mapper.convertValue(response["header"], Header::class.java)
            // Header status is checked before the body; 1 is the only success value.
            if (header.status != 1) {
                throw HeaderStatusException(header.status)
            }

            val body = response["body"]
            val status = mapper.convertValue(body, CommonResponse::class.java)
            if (status.status != 1) {
                throw StatusException(status.status)
            }

            val resp = mapper.convertValue(
                body,
                GetUserProfileResponse::class.java
            )

            return resp.let {
                Timber.a("response.profile: ${it.profile}")
                it.profile
            }
        } catch (e: Exception) {
            // ApiException instances pass through unchanged; any other exception, including a
            // Jackson conversion error, is passed to fail.
            if (e is ApiException) throw e
            fail(e = e)
        }
    }

    suspend fun requestCachePurge(url: String) {
        val params = RequestCachePurgeParams(url = url)
        val request = service::requestCachePurge

        val prefs = Preferences.of(context)
        Timber.a("prefs.terminalId: ${prefs.terminalId}")
        // This check runs before the try, so this failure is not routed through the catch below.
        if (prefs.terminalId == null || prefs.apiKey == null) fail("terminalId or apiKey is null")

        try {
            val response = request(params.toQueryMap(context)).parseJwt(context)
            if (response == null) fail("Parse error")

            val mapper = jacksonObjectMapper().apply {
                disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            }
            val header = mapper.convertValue(response["header"], Header::class.java)
            if (header.status != 1) {
                throw HeaderStatusException(header.status)
            }

            val body = response["body"]
            val status = mapper.convertValue(body, CommonResponse::class.java)
            if (status.status != 1) {
                throw StatusException(status.status)
            }

            // Result is discarded; this only makes a body that cannot convert reach the catch.
            mapper.convertValue(body, Unit::class.java)
        } catch (e: Exception) {
            if (e is ApiException) throw e
            fail(e = e)
        }
    }

    /**
     * A null advertisingId is passed on to the params as is.
     */
    suspend fun setAdvertisingId(advertisingId: String?,) {
        val params = SetAdvertisingIdParams(
            advertisingId = advertisingId
        )
        val request = service::setAdvertisingId

        val prefs = Preferences.of(context)
        Timber.a("prefs.terminalId: ${prefs.terminalId}")
        if (prefs.terminalId == null || prefs.apiKey == null) fail("terminalId or apiKey is null")

        try {
            val response = request(params.toQueryMap(context)).parseJwt(context)
            if (response == null) fail("Parse error")

            val mapper = jacksonObjectMapper().apply {
                disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            }
            val header = mapper.convertValue(response["header"], Header::class.java)
            if (header.status != 1) {
                throw HeaderStatusException(header.status)
            }

            val body = response["body"]
            val status = mapper.convertValue(body, CommonResponse::class.java)
            if (status.status != 1) {
                throw StatusException(status.status)
            }

            mapper.convertValue(body, Unit::class.java)
        } catch (e: Exception) {
            if (e is ApiException) throw e
            fail(e = e)
        }
    }

}
