package jp.co.norvivel.maitama.data.rest

import android.content.Context

import androidx.room.h

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

import jp.co.norvivel.maitama.data.rest.exception.ApiException
import jp.co.norvivel.maitama.data.rest.exception.HeaderStatusException
import jp.co.norvivel.maitama.data.rest.exception.StatusException
import jp.co.norvivel.maitama.data.rest.header.Header
import jp.co.norvivel.maitama.data.rest.request.GetThemePostListParams
import jp.co.norvivel.maitama.data.rest.response.CommonResponse
import jp.co.norvivel.maitama.data.rest.response.GetPostListThemeResponse

import timber.log.Timber

class Api(
    private val service: TamahiyoService,
    private val context: Context
) {

    /**
     * テーマの投稿一覧リストを取得します。
     * @param themeId テーマID
     * @param key キー
     * @param lastId 最後の投稿ID (空なら先頭から取得)
     * @return List <GetPostListThemeResponse.Item> 投稿のリスト
     * @throws ApiException api例外
     */
    suspend fun getThemePostList(
        themeId: Int, key: String, lastId: String
    ): List<GetPostListThemeResponse.Item> {
        val response: GetPostListThemeResponse = try {
            // The method is fixed here, so the branch below always parses with parseGuestJwt.
            val method = "GET_THEME_POST_LIST"
            val params = GetThemePostListParams()
            // An empty lastId requests the list from the start; any other value is passed to
            // getLastThemePostList.
            val jwtResponse: JwtResponse = when (lastId.length) {
                0 -> {
                    service.getThemePostList(
                        params.toGuestQueryMap(context),
                        themeId, key
                    )
                }
                else -> service.getLastThemePostList(
                    params.toGuestQueryMap(context),
                    themeId, key, lastId
                )
            }

            // ゲスト用の API はゲスト用 JWT として解析する
            val responseObj = when (method) {
                "GET_THEME_POST_LIST",
                "GET_THEME_POST_DETAIL",
                "GET_POST_LIST",
                "GET_POST_SEARCH_LIST",
                "GET_POST_DETAIL",
                "GET_THEME_POST_SEARCH_LIST",
                "GET_PROMOTION_POST_LIST" -> jwtResponse.parseGuestJwt(context)
                else -> jwtResponse.parseJwt(context)
            } ?: fail("Parse error")

            val mapper = jacksonObjectMapper().apply {
                n(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            }

            // header チェック用
            val header = mapper.o(Header::class.java, responseObj["header"]) as Header
            // Only status 1 is accepted, and the header is checked before the body is read.
            if (header.status != 1) {
                throw HeaderStatusException(header.status)
            }

            // The same body is mapped twice: first as CommonResponse to check its status, then as
            // GetPostListThemeResponse.
            val body = responseObj["body"]
            // body チェック用
            val commonResponse = mapper.o(CommonResponse::class.java, body) as CommonResponse
            // Only status 1 passes; otherwise the typed body is never built.
            if (commonResponse.status != 1) {
                throw StatusException(commonResponse.status)
            }

            // body のクラス
            mapper.o(GetPostListThemeResponse::class.java, body) as GetPostListThemeResponse
        } catch (e: Exception) {
            // Exceptions already of type ApiException are rethrown unchanged; any other exception
            // goes to the line below instead.
            if (e is ApiException) {
                throw e
            }
            throw h.t(this, null, e, 1, null)
        }

        Timber.a("response.themePostList: ${response.posts}")

        return response.posts
    }
}
