package jp.co.norvivel.maitama.data.rest

import android.content.Context

import androidx.room.h

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.exception.ApiException
import jp.co.norvivel.maitama.data.rest.exception.HeaderStatusException
import jp.co.norvivel.maitama.data.rest.exception.StatusException
import jp.co.norvivel.maitama.data.rest.header.Header
import jp.co.norvivel.maitama.data.rest.request.GetShareUsersParams
import jp.co.norvivel.maitama.data.rest.request.GetShopNaviRankingRequest
import jp.co.norvivel.maitama.data.rest.request.GetSurveyParams
import jp.co.norvivel.maitama.data.rest.response.CommonResponse
import jp.co.norvivel.maitama.data.rest.response.GetShareUsersResponse
import jp.co.norvivel.maitama.data.rest.response.GetShopNaviRankingResponse
import jp.co.norvivel.maitama.data.rest.response.GetSurveyResponse

import timber.log.Timber

/**
 * Each call here converts query parameters to a map, sends them through service, unpacks the JWT
 * result and accepts only a header status and body status of 1.
 */
class Api internal constructor(private val service: TamahiyoService, private val context: Context) {

    /**
     * 指定したケース記録IDのデータの共有者を取得します.
     *
     * @param careRecordId ケース記録ID
     * @param ownerId ユーザーID
     * @return レスポンス
     */
    suspend fun getShareUsers(careRecordId: String, ownerId: Int): GetShareUsersResponse {
        val data: RequestParameters = GetShareUsersParams(careRecordId, ownerId)

        val dataBuilder = service::getShareUsers
        val prefs = Preferences.of(context)

        Timber.a("prefs.terminalId" + prefs.terminalId)
        if (prefs.terminalId == null || prefs.apiKey == null) {
            // This throw sits outside the try, so the catch below never handles it.
            throw RestUtils.call(this, "terminalId or apiKey is null", null, 2, null)
        }
        try {
            val map = data.toQueryMap(context)
            // A null parse result reaches fail inside the try, so it goes through the same catch
            // handling as any other error.
            val jw = dataBuilder(map).parseJwt(context) ?: fail("Parse error")
            val mapper = jacksonObjectMapper().apply { n(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES) }
            val header = mapper.o(Header::class.java, jw["header"])
            // The header status is checked before the body is read, so a rejected header never has
            // its body parsed.
            if (header.status!= 1) {
                throw HeaderStatusException(header.status)
            }
            // The body is read twice: first as CommonResponse only for its status, then into the
            // full response type once that status is 1.
            val body = mapper.o(CommonResponse::class.java, jw["body"])
            if (body.status != 1) {
                throw StatusException(body.status)
            }
            return mapper.o(GetShareUsersResponse::class.java, jw["body"])
        } catch (e: Exception) {
            // ApiException instances are rethrown unchanged; every other exception goes through
            // h.t instead.
            if (e is ApiException) {
                throw e
            }
            throw h.t(this, null, e, 1, null)
        }
    }

    /**
     * ランキング情報を取得します
     *
     * @param tmpl テンプレート
     * @param c_pregnancy 妊娠の条件
     * @param c_childcare 子育ての条件
     * @param category カテゴリ
     * @return レスポンス
     */
    suspend fun getShopNaviRanking(
            tmpl: String,
            c_pregnancy: String,
            c_childcare: String,
            category: String
    ): GetShopNaviRankingResponse {
        val ranking = GetShopNaviRankingRequest.Ranking(tmpl, c_pregnancy, c_childcare, category)
        val data: RequestParameters = GetShopNaviRankingRequest(
                ranking
        )

        val dataBuilder = service::getShopNaviRanking
        val prefs = Preferences.of(context)
        Timber.a("prefs.terminalId" + prefs.terminalId)
        if (prefs.terminalId == null || prefs.apiKey == null) {

            // As in getShareUsers, this throw sits outside the try and is not handled by the
            // catch.
            throw RestUtils.call(this, "terminalId or apiKey is null", null, 2, null)
        }
        try {
            val map = data.toQueryMap(context)
            val jw = dataBuilder(map).parseJwt(context) ?: fail("Parse error")
            val mapper = jacksonObjectMapper().apply { n(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES) }
            val header = mapper.o(Header::class.java, jw["header"])
            if (header.status != 1) {
                throw HeaderStatusException(header.status)
            }
            val body = mapper.o(CommonResponse::class.java, jw["body"])
            if (body.status != 1) {
                throw StatusException(body.status)
            }
            return mapper.o(GetShopNaviRankingResponse::class.java, jw["body"])
        } catch (e: Exception) {
            if (e is ApiException) {
                throw e
            }
            throw h.t(this, null, e, 1, null)
        }
    }

    /**
     * @return List<Int> アンケート結果
     */
    @Throws(
            HeaderStatusException::class,
            StatusException::class
    )
    suspend fun getSurvey(): List<Int> {
        // Unlike the other two calls, this one reads no terminalId or apiKey before sending.
        val data: RequestParameters = GetSurveyParams(null)
        // template is fixed to GET_SURVEY, which matches none of the post templates, so the else
        // branch with parseJwt is the one taken.
        val template = "GET_SURVEY"
        try {
            val map = data.toQueryMap(context)
            val rawResponse = service.getSurvey(map)
            // 投稿系のテンプレートはゲスト用のJwtで解析する
            val jw = when (template) {
                "GET_POST_DETAIL",
                "GET_POST_LIST",
                "GET_POST_SEARCH_LIST",
                "GET_PROMOTION_POST_LIST",
                "GET_THEME_POST_DETAIL",
                "GET_THEME_POST_LIST",
                "GET_THEME_POST_SEARCH_LIST" -> rawResponse.parseGuestJwt(context)
                else -> rawResponse.parseJwt(context)
            } ?: fail("Parse error")

            val mapper = jacksonObjectMapper().apply { n(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES) }
            val header = mapper.o(Header::class.java, jw["header"])
            if (header.status != 1) {
                throw HeaderStatusException(header.status)
            }
            val body = mapper.o(CommonResponse::class.java, jw["body"])
            if (body.status != 1) {
                throw StatusException(body.status)
            }
            return mapper
                    .o(GetSurveyResponse::class.java, jw["body"])
                    .surveyResult
        } catch (e: Exception) {
            if (e is ApiException) {
                throw e
            }
            throw h.t(this, null, e, 1, null)
        }
    }

}
