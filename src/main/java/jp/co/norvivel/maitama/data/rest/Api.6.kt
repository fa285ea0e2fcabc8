package jp.co.norvivel.maitama.data.rest

import android.content.Context

import androidx.room.h

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

import jp.co.norvivel.maitama.data.rest.exception.ApiException
import jp.co.norvivel.maitama.data.rest.exception.HeaderStatusException
import jp.co.norvivel.maitama.data.rest.exception.StatusException
import jp.co.norvivel.maitama.data.rest.header.Header
import jp.co.norvivel.maitama.data.rest.request.GetPostHistoryParam
import jp.co.norvivel.maitama.data.rest.response.CommonResponse
import jp.co.norvivel.maitama.data.rest.response.GetPostHistoryResponse

import timber.log.Timber

class Api(
    private val service: TamahiyoService,
    private val context: Context
) {
    @Suppress("TooGenericExceptionCaught", "MagicNumber")
    suspend fun getPostHistory(
        userId: String,
        key: String,
        lastId: String
    ): List<GetPostHistoryResponse.Item> {
        return try {
            val map = GetPostHistoryParam(userId).toQueryMap(context)
            val response = service.getPostHistory(map, userId, key, lastId)
            // A null parse result returns through fail and never reaches the mapper.
            val apiResponse = response.parseJwt(context)
                ?: return fail("Parse error")

            val mapper = jacksonObjectMapper()
            // The same body is read into both CommonResponse and GetPostHistoryResponse, so fields
            // one type lacks must not make conversion throw.
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)

            val headerResponse = mapper.convertValue(apiResponse["header"], Header::class.java)
            // The header status is checked before the body is read, and only 1 lets the body
            // through.
            if (headerResponse.status == 1) {
                val body = apiResponse["body"]
                val commonResponse = mapper.convertValue(body, CommonResponse::class.java)
                // A body status other than 1 ends the call before post history is parsed.
                if (commonResponse.status == 1) {
                    val responseWithPostHistory =
                        mapper.convertValue(body, GetPostHistoryResponse::class.java)
                    Timber.a("response.postHistory: ${responseWithPostHistory.postHistory}")
                    responseWithPostHistory.postHistory
                } else {
                    throw StatusException(commonResponse.status)
                }
            } else {
                throw HeaderStatusException(headerResponse.status)
            }
        } catch (e: Exception) {
            // Non-API failures are wrapped before being rethrown
            throw if (e !is ApiException) h.t(this, null, e, 1, null) else e
        }
    }
}
