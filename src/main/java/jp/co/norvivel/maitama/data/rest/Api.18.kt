package jp.co.norvivel.maitama.data.rest

import android.content.Context

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.exception.ApiException
import jp.co.norvivel.maitama.data.rest.exception.HeaderStatusException
import jp.co.norvivel.maitama.data.rest.exception.StatusException
import jp.co.norvivel.maitama.data.rest.header.Header
import jp.co.norvivel.maitama.data.rest.request.SetBadReportParams
import jp.co.norvivel.maitama.data.rest.request.SetRoomParams
import jp.co.norvivel.maitama.data.rest.request.SetShareCareRecordsParams
import jp.co.norvivel.maitama.data.rest.request.SetShareRevokeParams
import jp.co.norvivel.maitama.data.rest.response.CommonResponse
import jp.co.norvivel.maitama.data.rest.response.SetShareCareRecordsResponse

import timber.log.Timber

/**
 * Each call builds its params object, checks the stored credentials, sends the request, then
 * checks the header and body status codes of the decoded payload, where 1 means success.
 */
class Api(
    private val service: TamahiyoService,
    private val context: Context,
) {

    /**
     * Returns nothing on success. A failed credential check, request, parse or non-1 status ends
     * in an exception.
     */
    suspend fun setRoom(room: SetRoomParams.Room) {
        SetRoomParams(room).apply {
            val function = service::setRoom

            // カレントの端末IDとAPIKeyが存在するか(チェック)
            val prefs = Preferences.of(context)
            Timber.a("prefs.terminalId"+prefs.terminalId)
            // This check sits outside the try block, so a failure here never goes through the
            // catch below.
            if (prefs.terminalId == null || prefs.apiKey == null) {
                fail("terminalId or apiKey is null")
            }

            try {
                // Here this is the params object set up by apply, and the query map is built from
                // it together with context.
                val response = function(this.toQueryMap(context))

                val payload = response.parseJwt(context)
                // Code after this check uses payload as non-null, so fail must not return.
                if (payload == null) {
                    fail("Parse error")
                }

                with(jacksonObjectMapper()) {
                    n(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)

                    // The header is checked before the body. A header status other than 1 throws
                    // HeaderStatusException with that code, and the body is never read.
                    val headerStatus = o(Header::class.java, payload["header"]).status
                    if (headerStatus != 1) {
                        throw HeaderStatusException(headerStatus)
                    }

                    val body = payload["body"]
                    // The body is read as CommonResponse only for its status. A status other than
                    // 1 throws StatusException with that code.
                    val bodyStatus = o(CommonResponse::class.java, body).status
                    if (bodyStatus != 1) {
                        throw StatusException(bodyStatus)
                    }

                    o(Unit::class.java, body)
                }
            } catch (e: Exception) {
                // ApiException はそのまま投げ、それ以外は fail で包む
                if (e is ApiException) {
                    throw e
                }
                fail(e = e)
            }
        }
    }

    /**
     * ケア記録の共有
     * @param careRecordId 共有対象のケア記録ID
     * @param ownerId オーナーID
     * @param lastAcquisitionAt ケア記録の前回取得日
     * @param recordsList ケア記録
     */
    suspend fun setShareCareRecords(
        careRecordId: String,
        ownerId: Int,
        lastAcquisitionAt: String?,
        recordsList: List<SetShareCareRecordsParams.Records>?
    ): SetShareCareRecordsResponse {
        // lastAcquisitionAt and recordsList may be null and are passed to the params unchanged.
        SetShareCareRecordsParams(careRecordId, ownerId, lastAcquisitionAt, recordsList).apply {
            val function = service::setShareCareRecords

            // カレントの端末IDとAPIKeyが存在するか(チェック)
            val prefs = Preferences.of(context)
            Timber.a("prefs.terminalId"+prefs.terminalId)
            if (prefs.terminalId == null || prefs.apiKey == null) {
                fail("terminalId or apiKey is null")
            }

            try {
                val response = function(this.toQueryMap(context))

                val payload = response.parseJwt(context)
                if (payload == null) {
                    fail("Parse error")
                }

                // This returns from setShareCareRecords itself. The catch below ends in fail, so
                // no path reaches the end of the function without a value or an exception.
                return with(jacksonObjectMapper()) {
                    n(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)

                    val headerStatus = o(Header::class.java, payload["header"]).status
                    if (headerStatus != 1) {
                        throw HeaderStatusException(headerStatus)
                    }

                    val body = payload["body"]
                    val bodyStatus = o(CommonResponse::class.java, body).status
                    if (bodyStatus != 1) {
                        throw StatusException(bodyStatus)
                    }

                    // The same body that was already checked as CommonResponse is read again, this
                    // time as the result type.
                    o(SetShareCareRecordsResponse::class.java, body)
                }
            } catch (e: Exception) {
                // ApiException はそのまま投げ、それ以外は fail で包む
                if (e is ApiException) {
                    throw e
                }
                fail(e = e)
            }
        }
    }

    /**
     * Follows the same flow as setRoom. Success gives no value, and any non-1 status or error ends
     * in an exception.
     */
    suspend fun setShareRevoke(careRecordId: String, ownerId: Int) {
        SetShareRevokeParams(careRecordId, ownerId).apply {
            val function = service::setShareRevoke

            // カレントの端末IDとAPIKeyが存在するか(チェック)
            val prefs = Preferences.of(context)
            Timber.a("prefs.terminalId"+prefs.terminalId)
            if (prefs.terminalId == null || prefs.apiKey == null) {
                fail("terminalId or apiKey is null")
            }

            try {
                val response = function(this.toQueryMap(context))

                val payload = response.parseJwt(context)
                if (payload == null) {
                    fail("Parse error")
                }

                with(jacksonObjectMapper()) {
                    n(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)

                    val headerStatus = o(Header::class.java, payload["header"]).status
                    if (headerStatus != 1) {
                        throw HeaderStatusException(headerStatus)
                    }

                    val body = payload["body"]
                    val bodyStatus = o(CommonResponse::class.java, body).status
                    if (bodyStatus != 1) {
                        throw StatusException(bodyStatus)
                    }

                    o(Unit::class.java, body)
                }
            } catch (e: Exception) {
                // ApiException はそのまま投げ、それ以外は fail で包む
                if (e is ApiException) {
                    throw e
                }
                fail(e = e)
            }
        }
    }

    /**
     * @param targetPostId スレッドの投稿番号
     * @param reason 通報理由
     * @param detail 補足理由
     */
    suspend fun setThemeBadReport(targetPostId: Int, reason: Int, detail: String) {
        // Follows the same flow as setRoom, with the target post, reason and detail carried in
        // SetBadReportParams.
        SetBadReportParams(targetPostId, reason, detail).apply {
            val function = service::setThemeBadReport

            // カレントの端末IDとAPIKeyが存在するか(チェック)
            val prefs = Preferences.of(context)
            Timber.a("prefs.terminalId"+prefs.terminalId)
            if (prefs.terminalId == null || prefs.apiKey == null) {
                fail("terminalId or apiKey is null")
            }

            try {
                val response = function(this.toQueryMap(context))

                val payload = response.parseJwt(context)
                if (payload == null) {
                    fail("Parse error")
                }

                with(jacksonObjectMapper()) {
                    n(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)

                    val headerStatus = o(Header::class.java, payload["header"]).status
                    if (headerStatus != 1) {
                        throw HeaderStatusException(headerStatus)
                    }

                    val body = payload["body"]
                    val bodyStatus = o(CommonResponse::class.java, body).status
                    if (bodyStatus != 1) {
                        throw StatusException(bodyStatus)
                    }

                    o(Unit::class.java, body)
                }
            } catch (e: Exception) {
                // ApiException はそのまま投げ、それ以外は fail で包む
                if (e is ApiException) {
                    throw e
                }
                fail(e = e)
            }
        }
    }
}
