/*
 * Wraps the endpoints of TamahiyoService in suspend methods that each return a typed result or
 * throw an ApiException. Most methods run the same pipeline. They first check that Preferences
 * holds both a terminal ID and an API key, then call the service with a query map built from a
 * RequestParameters object. They decode the returned JwtResponse into a map with parseJwt, or with
 * parseGuestJwt for the guest-facing post lists, and use Jackson to read its header and then its
 * body, each of which must report status 1. The private request and requestWith helpers hold this
 * pipeline in generic form, while the public methods mostly repeat it inline.
 */
package jp.co.norvivel.maitama.data.rest

import android.content.Context
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonTypeRef
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.exception.ApiException
import jp.co.norvivel.maitama.data.rest.exception.HeaderStatusException
import jp.co.norvivel.maitama.data.rest.exception.StatusException
import jp.co.norvivel.maitama.data.rest.header.Header
import jp.co.norvivel.maitama.data.rest.request.GetCouponParams
import jp.co.norvivel.maitama.data.rest.request.GetNewEditorQAParams
import jp.co.norvivel.maitama.data.rest.request.GetNewRepliesCommentParam
import jp.co.norvivel.maitama.data.rest.request.GetPostDetailParams
import jp.co.norvivel.maitama.data.rest.request.GetPostHistoryParam
import jp.co.norvivel.maitama.data.rest.request.GetPostListParams
import jp.co.norvivel.maitama.data.rest.request.GetPostRepliesParam
import jp.co.norvivel.maitama.data.rest.request.GetPostSearchListParams
import jp.co.norvivel.maitama.data.rest.request.GetPromotionPostListParams
import jp.co.norvivel.maitama.data.rest.request.GetShareCodeAuthParams
import jp.co.norvivel.maitama.data.rest.request.GetShareCodeParams
import jp.co.norvivel.maitama.data.rest.request.GetShareUsersParams
import jp.co.norvivel.maitama.data.rest.request.GetShopNaviRankingRequest
import jp.co.norvivel.maitama.data.rest.request.GetSurveyParams
import jp.co.norvivel.maitama.data.rest.request.GetThemePostDetailParams
import jp.co.norvivel.maitama.data.rest.request.GetThemePostListParams
import jp.co.norvivel.maitama.data.rest.request.GetThemePostSearchListParams
import jp.co.norvivel.maitama.data.rest.request.GetUserProfileParams
import jp.co.norvivel.maitama.data.rest.request.RequestCachePurgeParams
import jp.co.norvivel.maitama.data.rest.request.SetAdvertisingIdParams
import jp.co.norvivel.maitama.data.rest.request.SetArticleNotificationStateParams
import jp.co.norvivel.maitama.data.rest.request.SetBadReportParams
import jp.co.norvivel.maitama.data.rest.request.SetBadUserReportParams
import jp.co.norvivel.maitama.data.rest.request.SetCommentNotificationStateParams
import jp.co.norvivel.maitama.data.rest.request.SetDailyNotificationStateParams
import jp.co.norvivel.maitama.data.rest.request.SetDummyParams
import jp.co.norvivel.maitama.data.rest.request.SetEditorialPostsNotificationStateParams
import jp.co.norvivel.maitama.data.rest.request.SetNotificationTokenParams
import jp.co.norvivel.maitama.data.rest.request.SetPostSurveyParams
import jp.co.norvivel.maitama.data.rest.request.SetRoomParams
import jp.co.norvivel.maitama.data.rest.request.SetShareCareRecordsParams
import jp.co.norvivel.maitama.data.rest.request.SetShareRevokeParams
import jp.co.norvivel.maitama.data.rest.request.SetUserParams
import jp.co.norvivel.maitama.data.rest.request.SetUserPostParams
import jp.co.norvivel.maitama.data.rest.request.SetUserPostThemeParams
import jp.co.norvivel.maitama.data.rest.request.SetUserProfileParams
import jp.co.norvivel.maitama.data.rest.response.CommonResponse
import jp.co.norvivel.maitama.data.rest.response.GetCouponListResponse
import jp.co.norvivel.maitama.data.rest.response.GetCouponResponse
import jp.co.norvivel.maitama.data.rest.response.GetNewEditorQAResponse
import jp.co.norvivel.maitama.data.rest.response.GetNewRepliesCommentResponse
import jp.co.norvivel.maitama.data.rest.response.GetPostDetailResponse
import jp.co.norvivel.maitama.data.rest.response.GetPostDetailThemeResponse
import jp.co.norvivel.maitama.data.rest.response.GetPostHistoryResponse
import jp.co.norvivel.maitama.data.rest.response.GetPostListResponse
import jp.co.norvivel.maitama.data.rest.response.GetPostListThemeResponse
import jp.co.norvivel.maitama.data.rest.response.GetPostRepliesResponse
import jp.co.norvivel.maitama.data.rest.response.GetPostSearchListResponse
import jp.co.norvivel.maitama.data.rest.response.GetPromotionPostListResponse
import jp.co.norvivel.maitama.data.rest.response.GetShareCodeAuthResponse
import jp.co.norvivel.maitama.data.rest.response.GetShareCodeResponse
import jp.co.norvivel.maitama.data.rest.response.GetShareUsersResponse
import jp.co.norvivel.maitama.data.rest.response.GetShopNaviRankingResponse
import jp.co.norvivel.maitama.data.rest.response.GetSurveyResponse
import jp.co.norvivel.maitama.data.rest.response.GetTerminalIdResponse
import jp.co.norvivel.maitama.data.rest.response.GetThemePostSearchListResponse
import jp.co.norvivel.maitama.data.rest.response.GetUserProfileResponse
import jp.co.norvivel.maitama.data.rest.response.SetShareCareRecordsResponse
import jp.co.norvivel.maitama.data.rest.response.SetUserProfileResponse
import timber.log.Timber

/**
 * Rest API を実行します。
 */
class Api(
    private val service: TamahiyoService,
    private val context: Context
) {
    /**
     * ApiException を投げます。
     */
    fun fail(message: String? = null, cause: Throwable? = null): Nothing =
        throw ApiException(message, cause)

    /**
     * リクエストを実行しレスポンスの body をデータクラス <T> として返します。
     *
     * @param serviceRequest リクエストを実行して JwtResponse を返す suspend fun
     * @param params query parameter に渡す値
     * @param isTerminalIdRequired TerminalId が必須かどうか
     */
    @Suppress("TooGenericExceptionCaught")
    private suspend inline fun <reified T> request(
        serviceRequest: suspend (Map<String, String>) -> JwtResponse,
        params: RequestParameters = RequestParameters.none(),
        isTerminalIdRequired: Boolean = true
    ): T {
        // The credential gate sits outside the try, so the ApiException from fail reaches the
        // caller directly instead of passing through the catch below. Passing isTerminalIdRequired
        // = false skips the gate entirely, and the request is sent even when no terminal ID has
        // been stored yet.
        if (isTerminalIdRequired) {
            // Preferences is looked up on every call instead of being kept in a field of Api, so
            // this check reads whatever the lookup returns at the moment of the request.
            Preferences.of(context).let { prefs ->
                Timber.d("prefs.terminalId${prefs.terminalId}")
                // Both values must be present. If either the terminal ID or the API key is null,
                // the method stops here and no network call is made.
                if (prefs.terminalId == null || prefs.apiKey == null) {
                    fail("terminalId or apiKey is null")
                }
            }
        }
        // Everything from the network call to the final conversion runs inside this try. A
        // transport error, a Jackson conversion error or a failed cast therefore all end up in the
        // single catch at the bottom, which turns them into an ApiException.
        return try {
            // The parameters become a query map, and serviceRequest sends that map and returns a
            // JwtResponse. parseJwt decodes it into a map that is expected to hold "header" and
            // "body" entries. A null result means the token could not be read, and it becomes
            // fail("Parse error").
            val jwtMap = serviceRequest(params.toQueryMap(context)).parseJwt(context) ?: fail("Parse error")
            // A fresh mapper is built on every request. The same configuration must be applied
            // wherever a mapper is created, because the body is converted twice into different
            // types.
            val mapper = jacksonObjectMapper().apply {
                // The body is read as CommonResponse and then as <T>, so fields that one of them
                // does not declare must not throw.
                configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            }

            // The header is read first. Status 1 means success, and any other value, for example 0
            // or 2, throws HeaderStatusException carrying that number. Because the header is
            // checked before the body, a failing header is reported even when the body is
            // malformed.
            val header = mapper.convertValue(jwtMap["header"], Header::class.java)
            if (header.status != 1) throw HeaderStatusException(header.status)
            // The body map is first read as CommonResponse only to check its status. The same map
            // is then converted again into <T>, so a body that fails the common status check never
            // reaches the typed conversion.
            val commonResponse = mapper.convertValue(jwtMap["body"], CommonResponse::class.java)
            if (commonResponse.status != 1) throw StatusException(commonResponse.status)
            // jsonMap converts through jacksonTypeRef, and because <T> is reified, a generic
            // target keeps its full type. A missing "body" entry gives null, and a body that
            // converts to null also gives null. Both cases fall through to fail("Parse body
            // error").
            mapper.jsonMap<T>(jwtMap.get("body"))
                ?.body
                ?: fail("Parse body error")
        } catch (cause: Exception) {
            // An ApiException is rethrown unchanged. Any other exception is passed to fail as the
            // cause, so callers only ever see ApiException from this helper.
            if (cause is ApiException) throw cause else fail(cause = cause)
        }
    }

    /**
     * key で指定した API のリクエストを実行しレスポンスの body をデータクラス <T> として返します。
     *
     * @param key リクエスト発行するAPIを表すキー
     * @param params query parameter に渡す値
     * @param isTerminalIdRequired TerminalId が必須かどうか
     * @param args API ごとに渡す値
     */
    @Suppress("TooGenericExceptionCaught", "ComplexMethod", "LongMethod")
    private suspend inline fun <reified T> requestWith(
        key: String,
        params: RequestParameters,
        isTerminalIdRequired: Boolean,
        vararg args: Any?,
    ): T {
        // This is the same credential gate as in request, with the same rule. A missing terminal
        // ID or API key ends the call before anything is sent, and the resulting error skips the
        // catch because it is thrown outside the try.
        if (isTerminalIdRequired) {
            Preferences.of(context).let { prefs ->
                if (prefs.terminalId == null || prefs.apiKey == null) {
                    fail("terminalId or apiKey is null")
                }
            }
        }
        // The args are positional and untyped, so each branch casts them by index. A call with too
        // few args or a value of the wrong type throws an index or ClassCastException. The catch
        // then wraps that exception through fail into an ApiException.
        return try {
            // The when selects the service call by key and yields its JwtResponse. The suppression
            // concerns the type the compiler infers for this when expression across all its
            // branches.
            @Suppress("IMPLICIT_CAST_TO_ANY")
            val response = when (key) {
                // --- GUEST ---
                // [common]
                GET_THEME_POST_LIST -> (args[0] as Int).let { pageNo -> // page No
                    (args[1] as String).let { tagId -> // tag ID
                        (args[2] as String).let { guestId -> // guest ID
                            if (guestId.isNotEmpty()) {
                                // A non-empty guestId selects the "Last" variant, which takes
                                // guestId as an extra argument. An empty guestId uses the plain
                                // list. For example, args (2, "t1", "") become
                                // getThemePostList(query, 2, "t1").
                                service.getLastThemePostList(
                                    params.toGuestQueryMap(context), pageNo, tagId, guestId
                                )
                            } else {
                                service.getThemePostList(params.toGuestQueryMap(context), pageNo, tagId)
                            }
                        }
                    }
                }
                // The args here are postId as an Int, pageAccessToken as a String and guestId as a
                // String. As with the list, an empty guestId drops to getThemePostDetail without
                // the guestId argument.
                GET_THEME_POST_DETAIL -> (args[0] as Int).let { postId -> // 投稿ID
                    (args[1] as String).let { pageAccessToken ->
                        (args[2] as String).let { guestId -> // guest ID
                            if (guestId.isNotEmpty()) {
                                service.getLastThemePostDetail(
                                    params.toGuestQueryMap(context), postId, pageAccessToken, guestId
                                )
                            } else {
                                // The plain detail call takes only the guest query map, postId and
                                // pageAccessToken.
                                service.getThemePostDetail(params.toGuestQueryMap(context), postId, pageAccessToken)
                            }
                        }
                    }
                }
                // The argument order is pageNo, keyword, tagId, guestId. There is no empty-guestId
                // branch here, so guestId is always passed, even when it is empty.
                GET_THEME_POST_SEARCH_LIST -> (args[0] as Int).let { pageNo ->
                    (args[1] as String).let { keyword -> // 検索語句
                        (args[2] as String).let { tagId -> // tag ID
                            (args[3] as String).let { guestId -> // guest ID
                                service.getThemePostSearchList(
                                    params.toGuestQueryMap(context), pageNo, keyword, tagId, guestId
                                )
                            }
                        }
                    }
                }
                // This key expects postId as a String in args[0]. SET_USER_THEME_HEART_POST, by
                // contrast, expects an Int, so callers must match the type each key casts to.
                SET_THEME_POST_DELETE -> (args[0] as String).let { postId -> // 投稿ID
                    service.setThemePostDelete(params.toQueryMap(context), postId)
                }
                // Here postId must be an Int. The call uses the member query map, not the guest
                // one, because heart registration is not a guest operation.
                SET_USER_THEME_HEART_POST -> (args[0] as Int).let { postId -> // 投稿ID
                    service.setUserThemeHeartPost(params.toQueryMap(context), postId)
                }
                // [教師]
                GET_NEW_REPLIES_COMMENT -> (args[0] as String).let { userId -> // user ID
                    service.getNewRepliesComment(params.toQueryMap(context), userId)
                }
                // [生徒]
                GET_POST_LIST -> (args[0] as Int).let { pageNo -> // page No
                    (args[1] as String).let { classId -> // class ID
                        (args[2] as String).let { guestId -> // guest ID
                            if (guestId.isNotEmpty()) {
                                // This follows the same rule as the theme list, keyed by classId.
                                // A non-empty guestId calls getLastPostList with guestId, and an
                                // empty one calls getPostList with pageNo and classId only.
                                service.getLastPostList(
                                    params.toGuestQueryMap(context), pageNo, classId, guestId
                                )
                            } else {
                                service.getPostList(params.toGuestQueryMap(context), pageNo, classId)
                            }
                        }
                    }
                }
                // This branch reads postId (Int), classId (String) and guestId (String). A
                // non-empty guestId picks getLastPostDetail, and otherwise getPostDetail is called
                // without it.
                GET_POST_DETAIL -> (args[0] as Int).let { postId -> // 投稿ID
                    (args[1] as String).let { classId -> // class ID
                        (args[2] as String).let { guestId ->
                            if (guestId.isNotEmpty()) {
                                service.getLastPostDetail(
                                    params.toGuestQueryMap(context), postId, classId, guestId
                                )
                            } else {
                                service.getPostDetail(params.toGuestQueryMap(context), postId, classId)
                            }

                        }
                    }
                }
                // The order here is pageNo, classId, guestId, keyword. This differs from
                // GET_THEME_POST_SEARCH_LIST, where keyword comes second, so args built for one
                // key cannot be reused for the other.
                GET_POST_SEARCH_LIST -> (args[0] as Int).let { pageNo -> // page No
                    (args[1] as String).let { classId -> // class ID
                        (args[2] as String).let { guestId -> // guest ID
                            (args[3] as String).let { keyword -> // 検索語句
                                service.getPostSearchList(
                                    params.toGuestQueryMap(context), pageNo, classId, guestId, keyword
                                )
                            }
                        }
                    }
                }
                // This branch takes six args: pageNo, postId, guestId, the thumbnail count and the
                // icon X and Y sizes. Only guestId is a String. A call such as (1, 10, "", 3, 64,
                // 64) reaches getPromotionPostList in exactly that order.
                GET_PROMOTION_POST_LIST -> (args[0] as Int).let { pageNo -> // page No
                    (args[1] as Int).let { postId -> // 投稿ID
                        (args[2] as String).let { guestId -> // guest ID
                            (args[3] as Int).let { numbers -> // サムネイル取得数
                                (args[4] as Int).let { userThumbXsize -> // ユーザーアイコンX軸サイズ
                                    (args[5] as Int).let { userThumbYsize -> // ユーザーアイコンY軸サイズ
                                        service.getPromotionPostList(
                                            params.toGuestQueryMap(context),
                                            pageNo,
                                            postId,
                                            guestId,
                                            numbers,
                                            userThumbXsize,
                                            userThumbYsize
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                // This delete takes postId as a String and sends it with the member query map. Its
                // response is later decoded with parseJwt, because this key is not in the guest
                // list.
                SET_POST_DELETE -> (args[0] as String).let { postId -> // 投稿ID
                    service.setPostDelete(params.toQueryMap(context), postId)
                }
                // This branch casts postId to an Int and sends it with the member query map.
                SET_USER_HEART_POST -> (args[0] as Int).let { postId -> // 投稿ID
                    service.setUserHeartPost(params.toQueryMap(context), postId)
                }
                // [教師]
                GET_POST_HISTORY -> (args[0] as String).let { postId -> // 先生が投稿した化ID
                    (args[1] as String).let { pageNo -> // ページ番号
                        (args[2] as String).let { userId -> // デバイスID
                            service.getPostHistory(params.toQueryMap(context), postId, pageNo, userId)
                        }
                    }
                }
                // Both args are Strings: the user ID first, then the class ID. They are passed to
                // getPostReplies in that order.
                GET_POST_REPLIES -> (args[0] as String).let { userId -> // 先生のデバイスID
                    (args[1] as String).let { classId -> // クラスID
                        service.getPostReplies(params.toQueryMap(context), userId, classId)
                    }
                }
                // questionNo is cast to an Int and classId to a String. The member query map is
                // used.
                GET_NEW_EDITOR_QA -> (args[0] as Int).let { questionNo -> // 質問番号
                    (args[1] as String).let { classId -> // クラスID
                        service.getNewEditorQA(params.toQueryMap(context), questionNo, classId)
                    }
                }
                // 生徒
                GET_SURVEY -> service.getSurvey(params.toQueryMap(context))
                // setUserSurveyPost reaches this branch and passes surveyId as args[0]. It must be
                // an Int, or the cast fails and the catch wraps the error through fail.
                SET_USER_SURVEY_POST -> (args[0] as Int).let { surveyId ->
                    service.setUserSurveyPost(params.toQueryMap(context), surveyId)
                }
                // The user ID is the only arg. It is cast to a String and sent with the member
                // query map.
                GET_USER_PROFILE -> (args[0] as String).let { userId -> // user ID
                    service.getUserProfile(params.toQueryMap(context), userId)
                }
                else -> JwtResponse("")
            }
            // ゲスト用の API はゲスト用の JWT として解析する
            val jwtMap = when (key) {
                // Only these seven keys are decoded with parseGuestJwt, because their requests
                // were built with toGuestQueryMap. Every other key, including all the SET_ keys,
                // is decoded with parseJwt. A null from either parser becomes fail("Parse error").
                GET_THEME_POST_LIST,
                GET_THEME_POST_DETAIL,
                GET_POST_LIST,
                GET_POST_SEARCH_LIST,
                GET_POST_DETAIL,
                GET_THEME_POST_SEARCH_LIST,
                GET_PROMOTION_POST_LIST -> response.parseGuestJwt(context)
                else -> response.parseJwt(context)
            } ?: fail("Parse error")
            // Unknown properties are ignored, so CommonResponse and <T> each read only their own fields.
            val mapper = jacksonObjectMapper().apply {
                configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            }

            // From here on the steps match request exactly: the header status must be 1, then the
            // common body status must be 1, then the body is converted to <T>.
            val header = mapper.convertValue(jwtMap["header"], Header::class.java)
            if (header.status != 1) throw HeaderStatusException(header.status)
            val commonResponse = mapper.convertValue(jwtMap["body"], CommonResponse::class.java)
            if (commonResponse.status != 1) throw StatusException(commonResponse.status)
            // When <T> is Unit, as in setUserSurveyPost, the result only confirms that conversion
            // succeeded. A missing body still fails with "Parse body error".
            mapper.jsonMap<T>(jwtMap.get("body"))
                ?.body
                ?: fail("Parse body error")
        } catch (cause: Exception) {
            // ApiException passes through unchanged, and every other exception is wrapped by fail.
            if (cause is ApiException) throw cause else fail(cause = cause)
        }
    }

    /**
     * Delegates to request, which performs the credential check and the header and body status
     * checks. The couponId is carried in GetCouponParams, which request turns into the query map.
     */
    suspend fun getCoupon(couponId: Int): GetCouponResponse.Coupon {
        val parameters = GetCouponParams(couponId)

        // The type argument fixes <T> as GetCouponResponse, so request's final conversion builds
        // that class and this method returns only its coupon.
        val response = request<GetCouponResponse>(service::getCoupon, parameters)
        return response.coupon
    }

    /**
     * クーポン一覧を取得する.
     */
    suspend fun getCouponList(): List<GetCouponListResponse.Item>? {
        // This method checks the credentials itself before calling request. request runs the same
        // check again because isTerminalIdRequired keeps its default of true.
        val preferences = Preferences.of(context)
        Timber.d("prefs.terminalId${preferences.terminalId}")
        // 端末IDとAPIキーが揃っていない場合は送信しない.
        if (preferences.terminalId == null || preferences.apiKey == null) {
            fail("terminalId or apiKey is null")
        }
        // The lambda adapts getCouponList to the Map-to-JwtResponse shape that request expects.
        // RequestParameters.none() supplies the base query map with no endpoint-specific values.
        return request<GetCouponListResponse>(
            { service.getCouponList(it) },
            RequestParameters.none(),
        ).couponList
    }

    /**
     * 編集部QAの新着一覧を取得する.
     *
     * @param roomId ルームID
     * @param lastTime 基準となる時刻
     * @return QA一覧
     */
    suspend fun getNewEditorQA(
        roomId: Int,
        lastTime: String
    ): List<GetNewEditorQAResponse.Item>? {
        // roomId goes into the query parameters and is also passed directly to the service
        // together with lastTime, so the request carries it in both places.
        val params = GetNewEditorQAParams(
            roomId
        )
        // A lambda is used instead of a function reference because the service call needs roomId
        // and lastTime in addition to the query map that request passes in.
        val response = request<GetNewEditorQAResponse>(
            { service.getNewEditorQA(it, roomId, lastTime) },
            params
        )
        Timber.d("response.editorQa: " + response.editorQa)
        // This may return null when the decoded body holds no editorQa value, which is why the
        // return type is nullable.
        return response.editorQa
    }

    // ========== Get New Replies Comment ==========
    @Throws(HeaderStatusException::class, StatusException::class)
    suspend fun getNewRepliesComment(lastTime: String): GetNewRepliesCommentResponse {
        // This method has no credential gate and does not use request. It sends the query from
        // GetNewRepliesCommentParam together with lastTime directly.
        val params = GetNewRepliesCommentParam()
        // The try is used as an expression: its value is the converted response, which the logging
        // below then reads. Every failure inside it leaves through the catch.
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


            // The selector of the when above is the constant GET_NEW_REPLIES_COMMENT, which equals
            // none of the seven guest names, so the else branch and parseJwt are the only path
            // taken.
            val json = jacksonObjectMapper().apply {
                disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            }

            // The header must report status 1. Anything else throws HeaderStatusException before
            // the body is read.
            val headerResponse =
                json.convertValue(responseMap["header"], Header::class.java) as Header
            if (headerResponse.status != 1) {
                throw HeaderStatusException(headerResponse.status)
            }

            // The body is read as CommonResponse only to check its status. A value other than 1
            // throws StatusException with that status.
            val commonResponse = json.convertValue(responseMap["body"], CommonResponse::class.java) as CommonResponse
            if (commonResponse.status != 1) {
                throw StatusException(commonResponse.status)
            }
            // The same body map is converted again, this time into the full response type, which
            // becomes the value of the try.
            json.convertValue(responseMap["body"], GetNewRepliesCommentResponse::class.java) as GetNewRepliesCommentResponse
        } catch (e: Exception) {
            if (e is ApiException) {
                throw e
            }
            fail(cause = e)
        }
        // Logging happens only after a successful return from the try, so failed calls log nothing
        // here.
        Timber.d("response.replies: ${result.replies}")
        Timber.d("response.newReplies: ${result.newReplies}")
        return result
    }

    /**
     * A non-empty lastId requests the "Last" detail variant. Because apiName is fixed to a guest
     * name, the response is always decoded with parseGuestJwt.
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun getPostDetail(
            postId: Int,
            key: String,
            lastId: String
    ): List<GetPostDetailResponse.ParentPost> {
        // GetPostDetailParams carries postId into the guest query map, and postId is also passed
        // to the service as its own argument.
        val parameters: RequestParameters = GetPostDetailParams(
                postId = postId
        )
        val apiName = "GET_POST_DETAIL"

        try {
            val response = when {
                // For example, lastId "" takes the else branch and calls getPostDetail(query,
                // postId, key), while lastId "55" calls getLastPostDetail with "55" appended.
                lastId.isNotEmpty() -> service.getLastPostDetail(parameters.toGuestQueryMap(context), postId, key, lastId)
                else -> service.getPostDetail(parameters.toGuestQueryMap(context), postId, key)
            }

            // Guest APIs are decoded with the guest token, all others with the member token
            val map = when (apiName) {
                "GET_THEME_POST_LIST",
                "GET_THEME_POST_DETAIL",
                "GET_POST_LIST",
                "GET_POST_SEARCH_LIST",
                "GET_POST_DETAIL",
                "GET_THEME_POST_SEARCH_LIST",
                "GET_PROMOTION_POST_LIST" -> response.parseGuestJwt(context)
                else -> response.parseJwt(context)
            } ?: fail("Parse error")

            val objectMapper = jacksonObjectMapper().apply {
                disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            }

            // The header is checked before the body is looked up, so a header failure is reported
            // even when the body is missing.
            val headerResponse = objectMapper.convertValue(map["header"], Header::class.java)
            if (headerResponse.status != 1) {
                throw HeaderStatusException(headerResponse.status)
            }

            // The raw body is kept in a local variable so that it can be converted twice, first to
            // CommonResponse and then to GetPostDetailResponse.
            val body = map["body"]
            val bodyResponse = objectMapper.convertValue(body, CommonResponse::class.java)
            if (bodyResponse.status != 1) {
                throw StatusException(bodyResponse.status)
            }

            // Only parentPosts is returned. Any other fields in the body are dropped here.
            return objectMapper.convertValue(body, GetPostDetailResponse::class.java)
                    .parentPosts
        } catch (e: Exception) {
            // fail already throws, so the outer throw never completes. Non-API exceptions still
            // leave as a wrapped ApiException.
            if (e is ApiException) throw e else throw fail(cause = e)
        }
    }

    /**
     * Unlike the other methods, the status checks here are nested ifs. A header failure is reached
     * only after the body branch is skipped, but the order of checks is still header first, then
     * body.
     */
    @Suppress("TooGenericExceptionCaught", "MagicNumber")
    suspend fun getPostHistory(
        userId: String,
        key: String,
        lastId: String
    ): List<GetPostHistoryResponse.Item> {
        return try {
            // userId is used twice: GetPostHistoryParam puts it into the query map, and it is also
            // passed as a separate service argument alongside key and lastId.
            val map = GetPostHistoryParam(userId).toQueryMap(context)
            val response = service.getPostHistory(map, userId, key, lastId)
            // fail returns Nothing, so the return never completes. It only makes the elvis
            // branch's type match the method's return type.
            val apiResponse = response.parseJwt(context)
                ?: return fail("Parse error")

            val mapper = jacksonObjectMapper()
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)

            val headerResponse = mapper.convertValue(apiResponse["header"], Header::class.java)
            // Status 1 in the header leads into the body checks, and any other value drops to the
            // else branch at the end.
            if (headerResponse.status == 1) {
                val body = apiResponse["body"]
                val commonResponse = mapper.convertValue(body, CommonResponse::class.java)
                if (commonResponse.status == 1) {
                    val responseWithPostHistory =
                        mapper.convertValue(body, GetPostHistoryResponse::class.java)
                    Timber.d("response.postHistory: ${responseWithPostHistory.postHistory}")
                    // This list is the value of the try, and so it is what the method returns.
                    responseWithPostHistory.postHistory
                } else {
                    // The body reported a non-1 status, so StatusException carries it out through
                    // the catch.
                    throw StatusException(commonResponse.status)
                }
            } else {
                // The header reported a non-1 status, so HeaderStatusException carries it out.
                throw HeaderStatusException(headerResponse.status)
            }
        } catch (e: Exception) {
            // Non-API failures are wrapped before being rethrown
            throw if (e !is ApiException) fail(cause = e) else e
        }
    }

    /**
     * Here roomId fills both GetPostListParams and the service's own argument. lastId decides
     * between the first-page call and the "Last" call.
     */
    suspend fun getPostList(roomId: Int, key: String, lastId: String): List<GetPostListResponse.Item> {

        // apiName equals GET_POST_LIST, which is in the guest list, so parseGuestJwt is always the
        // decoder used.
        val apiName = "GET_POST_LIST"
        val params: RequestParameters = GetPostListParams(roomId)

        val postListResponse = try {
            val response: JwtResponse = if (lastId.isNotEmpty()) {
                // For example, lastId "120" calls getLastPostList(query, roomId, key, "120"),
                // while an empty lastId calls getPostList without it.
                service.getLastPostList(params.toGuestQueryMap(context), roomId, key, lastId)
            } else {
                service.getPostList(params.toGuestQueryMap(context), roomId, key)
            }

            // These APIs are answered with a guest JWT
            val map = when (apiName) {
                "GET_THEME_POST_LIST",
                "GET_THEME_POST_DETAIL",
                "GET_POST_LIST",
                "GET_POST_SEARCH_LIST",
                "GET_POST_DETAIL",
                "GET_THEME_POST_SEARCH_LIST",
                "GET_PROMOTION_POST_LIST" -> response.parseGuestJwt(context) ?: fail("Parse error")
                else -> response.parseJwt(context) ?: fail("Parse error")
            }

            val mapper = jacksonObjectMapper()
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            // The header status must be 1, or HeaderStatusException is thrown before the body is
            // read.
            val header = mapper.convertValue(map["header"], Header::class.java) as Header

            if (header.status != 1) throw HeaderStatusException(header.status)

            val bodyContent = map["body"]
            val commonResponse = mapper.convertValue(bodyContent, CommonResponse::class.java) as CommonResponse
            if (commonResponse.status != 1) throw StatusException(commonResponse.status)

            // The converted response becomes the try's value. Only its posts field is logged and
            // returned after the try.
            mapper.convertValue(bodyContent, GetPostListResponse::class.java) as GetPostListResponse
        } catch (e: Exception) {
            if (e is ApiException) throw e
            fail(cause = e)
        }

        Timber.d("response.postList: ${postListResponse.posts}")
        return postListResponse.posts
    }

    //投稿へのコメント一覧を取得
    @Throws(HeaderStatusException::class, StatusException::class)
    suspend fun getPostReplies(key: String, lastId: String): List<GetPostRepliesResponse.Item> {
        // There is no credential gate before this call, and the response is decoded with parseJwt
        // directly.
        try {
            // -------------------------------------------------------
            // リクエスト
            // -------------------------------------------------------
            val param = GetPostRepliesParam()
            // GetPostRepliesParam takes no arguments, so the query map holds only what toQueryMap
            // adds. key and lastId travel as separate service arguments.
            val queryParams = param.toQueryMap(context)
            val response =
                service.getPostReplies(queryParams, key, lastId)
            // -------------------------------------------------------
            // レスポンス
            // -------------------------------------------------------
            // まずはJWTトークンをパース
            val map = response.parseJwt(context) ?: fail("Parse error")
            // JWTヘッダをパース
            val objectMapper = jacksonObjectMapper()
            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            // The header status must be 1. Any other value throws HeaderStatusException.
            val header = objectMapper.convertValue(map["header"], Header::class.java) as Header
            if (header.status != 1) {
                throw HeaderStatusException(header.status)
            }
            // JWTボディをパース
            val jwtBody = map["body"]
            // 共通レスポンスをパース
            val commonResponse =
                objectMapper.convertValue(jwtBody, CommonResponse::class.java) as CommonResponse
            // ステータスが正常以外はサーバーエラーとして例外を投げる
            if (commonResponse.status != 1) {
                // A body status other than 1 throws StatusException carrying the server's status.
                throw StatusException(commonResponse.status)
            }
            // その他レスポンス
            val getPostRepliesResponse =
                objectMapper.convertValue(jwtBody, GetPostRepliesResponse::class.java) as GetPostRepliesResponse
            // The list returned comes from the response's postHistory field.
            Timber.d("response.postHistory: ${getPostRepliesResponse.postHistory}")
            return getPostRepliesResponse.postHistory
        } catch (e: Exception) {
            if (e is ApiException) {
                throw e
            } else {
                // Non-API failures are wrapped through fail, and fail itself throws.
                fail(cause = e)
            }
        }
    }

    /**
     * The request is always built with the guest query map. refine, search and lastId are passed
     * through to the service unchanged and in that order.
     */
    suspend fun getPostSearchList(roomId: Int, refine: String, search: String, lastId: String): List<GetPostSearchListResponse.Item> {
        val response = try {
            val apiName = "GET_POST_SEARCH_LIST"
            val parameters: RequestParameters = GetPostSearchListParams(roomId)
            // roomId appears both in GetPostSearchListParams and as the first path argument.
            val resp: JwtResponse = service.getPostSearchList(parameters.toGuestQueryMap(context), roomId, refine, search, lastId)
            // These APIs are reachable by guests and return a guest-signed token
            val decoded = when (apiName) {
                "GET_THEME_POST_LIST",
                "GET_THEME_POST_DETAIL",
                "GET_POST_LIST",
                "GET_POST_SEARCH_LIST",
                "GET_POST_DETAIL",
                "GET_THEME_POST_SEARCH_LIST",
                "GET_PROMOTION_POST_LIST" -> resp.parseGuestJwt(context)
                else -> resp.parseJwt(context)
            } ?: fail("Parse error")
            val mapper = jacksonObjectMapper()
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            // The header is checked before the body, and each must report status 1.
            val header = mapper.convertValue(decoded["header"], Header::class.java)
            if (header.status != 1) throw HeaderStatusException(header.status)
            val bodyValue = decoded["body"]
            val body = mapper.convertValue(bodyValue, CommonResponse::class.java)
            if (body.status != 1) throw StatusException(body.status)
            mapper.convertValue(bodyValue, GetPostSearchListResponse::class.java)
        } catch (e: Exception) {
            if (e is ApiException) throw e
            fail(cause = e)
        }
        Timber.d("response.postSearchList: ${response.posts}")
        // Only the posts field of the converted response is returned.
        return response.posts
    }

    /**
     * The six arguments are passed to the service in the order mode, month, themeIds, type, rand,
     * roomId, after the guest query map.
     */
    suspend fun getPromotionPostList(
        mode: Int,
        month: Int,
        themeIds: String,
        type: Int,
        rand: Int,
        roomId: Int
    ): List<GetPromotionPostListResponse.Item> {

        // GetPromotionPostListParams takes no values. The filtering arguments go to the service
        // directly and are not part of the parameter object.
        val requestParams = GetPromotionPostListParams()

        val response = try {
            // Promotion posts are requested as a guest and answered with a guest JWT
            val map = service.getPromotionPostList(
                requestParams.toGuestQueryMap(context), mode, month, themeIds, type, rand, roomId
            ).parseGuestJwt(context) ?: fail("Parse error")

            // The guest JWT was decoded by the chained call above, and its header and body are now
            // checked in order.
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
            // The converted response is the try's value, and its posts list is returned after
            // logging.
            mapper.convertValue(body, GetPromotionPostListResponse::class.java)
        } catch(e: Exception) {
            if (e is ApiException) throw e
            fail(cause = e)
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

        // The three values travel only inside GetShareCodeParams, so the query map is the only
        // input the service receives.
        val requestParams = GetShareCodeParams(careRecordId, mode, numOfChildren)
        val apiCall: suspend (Map<String, String>) -> JwtResponse = service::getShareCode

        // The credential gate runs before the try, so its ApiException is never caught and
        // rewrapped.
        val preferences = Preferences.of(context)
        Timber.d("prefs.terminalId${preferences.terminalId}")
        if (preferences.terminalId == null || preferences.apiKey == null) {
            fail("terminalId or apiKey is null")
        }

        try {
            // The request is sent and decoded with parseJwt. A null decode result becomes
            // fail("Parse error").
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
            // The whole response object is returned, not a single field of it.
            return mapper.convertValue(body, GetShareCodeResponse::class.java)
        } catch(e: Exception) {
            if (e is ApiException) throw e
            fail(cause = e)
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

        // All four values, including the share code, go into GetShareCodeAuthParams and reach the
        // service only through the query map.
        val requestParams = GetShareCodeAuthParams(careRecordId, shareCode, mode, numOfChildren)
        val apiCall: suspend (Map<String, String>) -> JwtResponse = service::getShareCodeAuth

        // This is the same pre-request credential gate used by the other sending methods.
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
            // The whole auth response is returned once both statuses are 1.
            return mapper.convertValue(body, GetShareCodeAuthResponse::class.java)
        } catch(e: Exception) {
            if (e is ApiException) throw e
            fail(cause = e)
        }
    }

    /**
     * 指定したケース記録IDのデータの共有者を取得します.
     *
     * @param careRecordId ケース記録ID
     * @param ownerId ユーザーID
     * @return レスポンス
     */
    suspend fun getShareUsers(careRecordId: String, ownerId: Int): GetShareUsersResponse {
        // careRecordId and ownerId reach the service only through the query map built from this
        // parameter object.
        val data: RequestParameters = GetShareUsersParams(careRecordId, ownerId)

        // The function reference is invoked below with the query map as its only argument.
        val dataBuilder = service::getShareUsers
        val prefs = Preferences.of(context)

        Timber.d("prefs.terminalId" + prefs.terminalId)
        if (prefs.terminalId == null || prefs.apiKey == null) {
            fail("terminalId or apiKey is null")
        }
        try {
            // toQueryMap runs inside the try, so any exception it throws is wrapped through fail.
            val map = data.toQueryMap(context)
            val jw = dataBuilder(map).parseJwt(context) ?: fail("Parse error")
            val mapper = jacksonObjectMapper().apply { disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES) }
            val header = mapper.convertValue(jw["header"], Header::class.java)
            if (header.status!= 1) {
                throw HeaderStatusException(header.status)
            }
            val body = mapper.convertValue(jw["body"], CommonResponse::class.java)
            if (body.status != 1) {
                throw StatusException(body.status)
            }
            // The body is converted a second time into the full response type, which is returned.
            return mapper.convertValue(jw["body"], GetShareUsersResponse::class.java)
        } catch (e: Exception) {
            // ApiException instances are rethrown unchanged; every other exception goes through
            // fail instead.
            if (e is ApiException) {
                throw e
            }
            fail(cause = e)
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
        // The four string filters are bundled into a nested Ranking value, and that value is the
        // only content of the request parameters.
        val ranking = GetShopNaviRankingRequest.Ranking(tmpl, c_pregnancy, c_childcare, category)
        val data: RequestParameters = GetShopNaviRankingRequest(
                ranking
        )

        val dataBuilder = service::getShopNaviRanking
        val prefs = Preferences.of(context)
        Timber.d("prefs.terminalId" + prefs.terminalId)
        if (prefs.terminalId == null || prefs.apiKey == null) {

            fail("terminalId or apiKey is null")
        }
        try {
            // The query map is built inside the try, so an exception from it is wrapped like any
            // other failure.
            val map = data.toQueryMap(context)
            val jw = dataBuilder(map).parseJwt(context) ?: fail("Parse error")
            val mapper = jacksonObjectMapper().apply { disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES) }
            val header = mapper.convertValue(jw["header"], Header::class.java)
            if (header.status != 1) {
                throw HeaderStatusException(header.status)
            }
            val body = mapper.convertValue(jw["body"], CommonResponse::class.java)
            if (body.status != 1) {
                throw StatusException(body.status)
            }
            // The full ranking response is returned after both status checks pass.
            return mapper.convertValue(jw["body"], GetShopNaviRankingResponse::class.java)
        } catch (e: Exception) {
            if (e is ApiException) {
                throw e
            }
            fail(cause = e)
        }
    }

    /**
     * @return List<Int> アンケート結果
     */
    @Throws(
            HeaderStatusException::class,
            StatusException::class
    )
    /**
     * There is no credential gate here. The survey is requested with GetSurveyParams(null) and no
     * extra service arguments.
     */
    suspend fun getSurvey(): List<Int>? {
        val data: RequestParameters = GetSurveyParams(null)
        // "GET_SURVEY" is not among the seven guest names in the when below, so this call is
        // decoded with parseJwt.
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

            val mapper = jacksonObjectMapper().apply { disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES) }
            val header = mapper.convertValue(jw["header"], Header::class.java)
            if (header.status != 1) {
                throw HeaderStatusException(header.status)
            }
            val body = mapper.convertValue(jw["body"], CommonResponse::class.java)
            if (body.status != 1) {
                throw StatusException(body.status)
            }
            // surveyResult may be null, and the nullable return type passes that through to the
            // caller.
            return mapper
                    .convertValue(jw["body"], GetSurveyResponse::class.java)
                    .surveyResult
        } catch (e: Exception) {
            if (e is ApiException) {
                throw e
            }
            fail(cause = e)
        }
    }

    /**
     * 端末IDを取得する.
     */
    @Throws(HeaderStatusException::class, StatusException::class)
    suspend fun getTerminalId(): GetTerminalIdResponse {
        // Unlike the sending methods, this one does not check the stored terminal ID or API key
        // first. It sends only the base query map from RequestParameters.none().
        val params = RequestParameters.none()
        try {
            // The decode uses parseJwt, and a null result becomes fail("Parse error") inside the
            // try.
            val map = service.getTerminalId(params.toQueryMap(context)).parseJwt(
                context
            )
                ?: fail("Parse error") // api内で発生した例外は外に投げる
            // Inside run the mapper is the receiver, so convertValue and disable act on it. The
            // value of the if expression at the end becomes the method's result.
            return jacksonObjectMapper().run {
                disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
                val header = convertValue(map["header"], Header::class.java)
                if (header.status != 1) {
                    throw HeaderStatusException(header.status)
                }
                val body = map["body"]
                val commonResponse = convertValue(body, CommonResponse::class.java)
                // Only a body status of 1 produces the converted response. Any other status throws
                // StatusException from the else branch.
                if (commonResponse.status == 1) {
                    convertValue(body, GetTerminalIdResponse::class.java)
                } else {
                    throw StatusException(commonResponse.status)
                }
            }
        } catch (e: Exception) {
            // ApiExceptionはそのまま、それ以外は包んで投げる
            if (e is ApiException) throw e
            fail(cause = e)
        }
    }

    /**
     * テーマ投稿の詳細を取得する.
     */
    suspend fun getThemePostDetail(postId: Int, key: String, lastId: String): List<GetPostDetailThemeResponse.ParentPost> {
        // GetThemePostDetailParams takes no values. postId, key and lastId go to the service
        // directly.
        val params = GetThemePostDetailParams()
        // apiType names a guest endpoint, so the when below always takes the parseGuestJwt branch.
        val apiType = "GET_THEME_POST_DETAIL"
        try {
            // An empty lastId requests the plain detail call, and any non-empty value selects the
            // "Last" variant with lastId appended.
            val response: JwtResponse = if(lastId.isNotEmpty()){
                service.getLastThemePostDetail(params.toGuestQueryMap(context), postId, key, lastId)
            } else {
                service.getThemePostDetail(params.toGuestQueryMap(context), postId, key)
            }
            val map = when (apiType) {
                "GET_THEME_POST_LIST",
                "GET_THEME_POST_DETAIL",
                "GET_POST_LIST",
                "GET_POST_SEARCH_LIST",
                "GET_POST_DETAIL",
                "GET_THEME_POST_SEARCH_LIST",
                "GET_PROMOTION_POST_LIST" ->
                    response.parseGuestJwt(context)
                        ?: fail("Parse error") // api内で発生した例外は外に投げる
                else ->
                    response.parseJwt(context)
                        ?: fail("Parse error") // api内で発生した例外は外に投げる
            }

            // The run block holds the status checks, and its last value is the list returned.
            return jacksonObjectMapper().run {
                disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
                val header = convertValue(map["header"], Header::class.java)
                if (header.status != 1) {
                    throw HeaderStatusException(header.status)
                }
                val body = map["body"]
                val commonResponse = convertValue(body, CommonResponse::class.java)
                if (commonResponse.status == 1) {
                    // Only parentPosts is returned when the body status is 1.
                    convertValue(body, GetPostDetailThemeResponse::class.java).parentPosts
                } else {
                    throw StatusException(commonResponse.status)
                }
            }
        } catch (e: Exception) {
            // ApiExceptionはそのまま、それ以外は包んで投げる
            if (e is ApiException) throw e
            fail(cause = e)
        }
    }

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
        // The converted response is the value of the try. Logging and the return of posts happen
        // only after it succeeds.
        val response: GetPostListThemeResponse = try {
            val method = "GET_THEME_POST_LIST"
            val params = GetThemePostListParams()
            // The branch is chosen by the length of lastId. A length of 0 fetches the first page,
            // and any other length, for example 3 for "123", calls getLastThemePostList with it.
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

            // This mapper, with unknown properties allowed, is used for all three conversions
            // below.
            val mapper = jacksonObjectMapper().apply {
                disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            }

            // header チェック用
            val header = mapper.convertValue(responseObj["header"], Header::class.java) as Header
            if (header.status != 1) {
                throw HeaderStatusException(header.status)
            }

            // The raw body is kept in a local so that it can be read first as CommonResponse and
            // then as the list response.
            val body = responseObj["body"]
            // body チェック用
            val commonResponse = mapper.convertValue(body, CommonResponse::class.java) as CommonResponse
            if (commonResponse.status != 1) {
                throw StatusException(commonResponse.status)
            }

            // body のクラス
            mapper.convertValue(body, GetPostListThemeResponse::class.java) as GetPostListThemeResponse
        } catch (e: Exception) {
            if (e is ApiException) {
                throw e
            }
            fail(cause = e)
        }

        Timber.d("response.themePostList: ${response.posts}")

        // Only the posts field of the converted response is returned.
        return response.posts
    }

    /**
     * Searches theme posts with the guest query map. The response is decoded with parseGuestJwt
     * because apiId is a guest name.
     */
    suspend fun getThemePostSearchList(
        themeId: Int,
        refine: String,
        search: String,
        lastId: String,
    ): List<GetThemePostSearchListResponse.Item> {
        val apiId = "GET_THEME_POST_SEARCH_LIST"
        val response = try {
            val parameters: RequestParameters = GetThemePostSearchListParams(themeId)
            // The array is built from the typed parameters and read straight back, so each cast
            // gets exactly the type it was given and the values reach the service unchanged.
            val args = arrayOf<Any?>(themeId, refine, search, lastId)
            val argThemeId = args[0] as Int
            val argRefine = args[1] as String
            val argSearch = args[2] as String
            val argLastId = args[3] as String
            // The argument order is themeId, refine, search, lastId, after the guest query map.
            val jwtResponse: JwtResponse = service.getThemePostSearchList(
                parameters.toGuestQueryMap(context),
                argThemeId,
                argRefine,
                argSearch,
                argLastId,
            )

            // These APIs answer with a guest token; all others with a user token.
            val parsed = when (apiId) {
                "GET_THEME_POST_LIST",
                "GET_THEME_POST_DETAIL",
                "GET_POST_LIST",
                "GET_POST_SEARCH_LIST",
                "GET_POST_DETAIL",
                "GET_THEME_POST_SEARCH_LIST",
                "GET_PROMOTION_POST_LIST" -> jwtResponse.parseGuestJwt(context)
                else -> jwtResponse.parseJwt(context)
            } ?: fail("Parse error")

            val mapper = jacksonObjectMapper()
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            // Header status, then body status, must each equal 1 before the final conversion.
            val header = mapper.convertValue(parsed["header"], Header::class.java)
            if (header.status != 1) throw HeaderStatusException(header.status)
            val body = parsed["body"]
            val common = mapper.convertValue(body, CommonResponse::class.java)
            if (common.status != 1) throw StatusException(common.status)
            mapper.convertValue(body, GetThemePostSearchListResponse::class.java)
        } catch (e: Exception) {
            if (e is ApiException) throw e
            fail(cause = e)
        }
        Timber.d("response.postThemeSearchList: ${response.posts}")
        return response.posts
    }

    /**
     * There is no credential gate here. userId goes into both the parameter object and the service
     * arguments.
     */
    suspend fun getUserProfile(userId: String): GetUserProfileResponse.Profile? {
        val params = GetUserProfileParams(userId)

        try {
            val response = service.getUserProfile(params.toQueryMap(context), userId).parseJwt(context)
            // fail returns Nothing, so after this line the compiler treats response as non-null,
            // and the index calls below compile.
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

            // The body is converted into the profile response only after both status checks pass.
            val resp = mapper.convertValue(
                body,
                GetUserProfileResponse::class.java
            )

            // The profile may be null, which the nullable return type allows.
            return resp.let {
                Timber.d("response.profile: ${it.profile}")
                it.profile
            }
        } catch (e: Exception) {
            if (e is ApiException) throw e
            fail(cause = e)
        }
    }

    /**
     * Sends the given url in RequestCachePurgeParams. The method returns nothing, and success is
     * signalled only by not throwing.
     */
    suspend fun requestCachePurge(url: String) {
        val params = RequestCachePurgeParams(url = url)
        val request = service::requestCachePurge

        val prefs = Preferences.of(context)
        Timber.d("prefs.terminalId: ${prefs.terminalId}")
        // The credential gate comes before the try, so its error reaches the caller unwrapped.
        if (prefs.terminalId == null || prefs.apiKey == null) fail("terminalId or apiKey is null")

        try {
            // If parseJwt returns null, the fail on the next line throws and the code after it
            // never runs.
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

            // The converted value is discarded. This conversion only matters because an exception
            // from it would be wrapped by fail in the catch.
            mapper.convertValue(body, Unit::class.java)
        } catch (e: Exception) {
            if (e is ApiException) throw e
            fail(cause = e)
        }
    }

    /**
     * advertisingId is nullable and is passed as it is into SetAdvertisingIdParams.
     */
    suspend fun setAdvertisingId(advertisingId: String?,) {
        val params = SetAdvertisingIdParams(
            advertisingId = advertisingId
        )
        // The function reference is called below with the query map as its only argument.
        val request = service::setAdvertisingId

        val prefs = Preferences.of(context)
        Timber.d("prefs.terminalId: ${prefs.terminalId}")
        // The credential gate comes before the try, so this failure is not rewrapped.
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
            fail(cause = e)
        }
    }

    @Throws(HeaderStatusException::class, StatusException::class)
    suspend fun setArticleNotificationState(notificationArticle: Boolean) {
        // The Boolean is sent as an Int: true becomes 1 and false becomes 0.
        val request = SetArticleNotificationStateParams(if (notificationArticle) 1 else 0)
        val call = service::setArticleNotificationState

        val prefs = Preferences.of(context)
        Timber.d("prefs.terminalId${prefs.terminalId}")
        // This check runs before any request is sent and sits outside the try, so its exception is
        // not wrapped a second time.
        if (prefs.terminalId == null || prefs.apiKey == null) {
            fail("terminalId or apiKey is null")
        }

        try {
            // The network call sits inside the try, so transport errors are wrapped through fail.
            val response = call(request.toQueryMap(context))
            val jwt = response.parseJwt(context) ?: fail("Parse error")
            val mapper = jacksonObjectMapper().apply {
                disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            }
            // header
            val header = mapper.convertValue(jwt["header"], Header::class.java)
            // The header status must be 1, or HeaderStatusException is thrown with it.
            if (header.status != 1) throw HeaderStatusException(status = header.status)

            // body
            val body = mapper.convertValue(jwt["body"], CommonResponse::class.java)
            // The body status must also be 1. The final conversion to Unit follows only after
            // that.
            if (body.status != 1) throw StatusException(status = body.status)
            mapper.convertValue(jwt["body"], Unit::class.java)
        } catch (e: Exception) {
            // ApiException passes through unchanged; anything else, including network and parse
            // failures, leaves through fail. CancellationException is an Exception too,
            // so a cancelled call also reaches fail.
            when (e) {
                is ApiException -> throw e
                else -> fail(cause = e)
            }
        }
    }

    suspend fun setBadReport(
        targetPostId: Int,
        reason: Int,
        detail: String
    ) {
        // The post ID, reason code and detail text travel only inside the parameter object.
        val request = SetBadReportParams(targetPostId, reason, detail)
        val call = service::setBadReport

        // The credential gate runs before anything is sent, outside the try.
        val prefs = Preferences.of(context)
        Timber.d("prefs.terminalId${prefs.terminalId}")
        if (prefs.terminalId == null || prefs.apiKey == null) {
            fail("terminalId or apiKey is null")
        }

        try {
            val response = call(request.toQueryMap(context))
            val jwt = response.parseJwt(context) ?: fail("Parse error")
            val mapper = jacksonObjectMapper().apply {
                disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            }
            // header
            val header = mapper.convertValue(jwt["header"], Header::class.java)
            if (header.status != 1) throw HeaderStatusException(status = header.status)

            // body
            val body = mapper.convertValue(jwt["body"], CommonResponse::class.java)
            if (body.status != 1) throw StatusException(status = body.status)
            mapper.convertValue(jwt["body"], Unit::class.java)
        } catch (e: Exception) {
            // ApiException passes through unchanged, and anything else is wrapped by fail.
            when (e) {
                is ApiException -> throw e
                else -> fail(cause = e)
            }
        }
    }

    suspend fun setBadUserReport(
        targetUserId: String,
        reason: Int,
        detail: String
    ){
        // The target is a user ID String here, while setBadReport takes a post ID Int. The service
        // method is setUserBadReport.
        val request = SetBadUserReportParams(targetUserId, reason, detail)
        val call = service::setUserBadReport

        // The credentials are checked before the report is sent.
        val prefs = Preferences.of(context)
        Timber.d("prefs.terminalId${prefs.terminalId}")
        if (prefs.terminalId == null || prefs.apiKey == null) {
            fail("terminalId or apiKey is null")
        }

        try {
            val response = call(request.toQueryMap(context))
            val jwt = response.parseJwt(context) ?: fail("Parse error")
            val mapper = jacksonObjectMapper().apply {
                disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            }
            // header
            val header = mapper.convertValue(jwt["header"], Header::class.java)
            if (header.status != 1) throw HeaderStatusException(status = header.status)

            // body
            val body = mapper.convertValue(jwt["body"], CommonResponse::class.java)
            if (body.status != 1) throw StatusException(status = body.status)
            mapper.convertValue(jwt["body"], Unit::class.java)
        } catch (e: Exception) {
            when (e) {
                is ApiException -> throw e
                else -> fail(cause = e)
            }
        }
    }

    @Throws(HeaderStatusException::class, StatusException::class)
    suspend fun setCommentNotificationState(notificationComment: Boolean) {
        // This uses the same Boolean-to-Int mapping as the article setting, 1 for enabled and 0
        // for disabled.
        val request = SetCommentNotificationStateParams(if (notificationComment) 1 else 0)
        val call = service::setCommentNotificationState

        val prefs = Preferences.of(context)
        Timber.d("prefs.terminalId${prefs.terminalId}")
        // The credentials must both be present, or the call ends before the request.
        if (prefs.terminalId == null || prefs.apiKey == null) {
            fail("terminalId or apiKey is null")
        }

        try {
            val response = call(request.toQueryMap(context))
            val jwt = response.parseJwt(context) ?: fail("Parse error")
            val mapper = jacksonObjectMapper().apply {
                disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            }
            // header
            val header = mapper.convertValue(jwt["header"], Header::class.java)
            if (header.status != 1) throw HeaderStatusException(status = header.status)

            // body
            val body = mapper.convertValue(jwt["body"], CommonResponse::class.java)
            if (body.status != 1) throw StatusException(status = body.status)
            mapper.convertValue(jwt["body"], Unit::class.java)
        } catch (e: Exception) {
            when (e) {
                is ApiException -> throw e
                else -> fail(cause = e)
            }
        }
    }

    @Throws(HeaderStatusException::class, StatusException::class)
    suspend fun setDailyNotificationState(notificationDaily: Boolean) {
        // true is sent as 1 and false as 0.
        val request = SetDailyNotificationStateParams(if (notificationDaily) 1 else 0)
        val call = service::setDailyNotificationState

        val prefs = Preferences.of(context)
        Timber.d("prefs.terminalId${prefs.terminalId}")
        if (prefs.terminalId == null || prefs.apiKey == null) {
            fail("terminalId or apiKey is null")
        }

        try {
            val response = call(request.toQueryMap(context))
            // The member JWT is decoded with parseJwt, and a null result becomes "Parse error".
            val jwt = response.parseJwt(context) ?: fail("Parse error")
            val mapper = jacksonObjectMapper().apply {
                disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            }
            // header
            val header = mapper.convertValue(jwt["header"], Header::class.java)
            if (header.status != 1) throw HeaderStatusException(status = header.status)

            // body
            val body = mapper.convertValue(jwt["body"], CommonResponse::class.java)
            if (body.status != 1) throw StatusException(status = body.status)
            mapper.convertValue(jwt["body"], Unit::class.java)
        } catch (e: Exception) {
            when (e) {
                is ApiException -> throw e
                else -> fail(cause = e)
            }
        }
    }

    suspend fun setEditorialPostsNotificationState(notificationEditorialPosts: Boolean) {
        // The flag is mapped to 1 or 0 when the parameter object is built.
        val parameters: RequestParameters = SetEditorialPostsNotificationStateParams(if (notificationEditorialPosts) 1 else 0)
        val function = service::setEditorialPostsNotificationState
        val preferences = Preferences.of(context)
        Timber.d("prefs.terminalId${preferences.terminalId}")
        // This check sits outside the try, so the error it throws is never wrapped a second
        // time.
        if (preferences.terminalId == null || preferences.apiKey == null) {
            fail("terminalId or apiKey is null")
        }
        try {
            // The function reference is invoked with the query map. The returned JwtResponse is
            // then decoded with parseJwt.
            val response = function(parameters.toQueryMap(context)) as JwtResponse
            val map = response.parseJwt(context) ?: fail("Parse error")
            val mapper = jacksonObjectMapper()
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            val header = mapper.convertValue(map["header"], Header::class.java) as Header
            if (header.status != 1) {
                throw HeaderStatusException(header.status)
            }
            val body = map["body"]
            val commonResponse = mapper.convertValue(body, CommonResponse::class.java) as CommonResponse
            if (commonResponse.status != 1) {
                throw StatusException(commonResponse.status)
            }
            mapper.convertValue(body, Unit::class.java)
        } catch (e: Exception) {
            // Errors that are already ApiException pass through unchanged. Any other exception,
            // such as a cast or Jackson failure, is wrapped by fail.
            if (e is ApiException) {
                throw e
            }
            fail(cause = e)
        }
    }

    suspend fun setNotificationToken(deviceToken: String) {
        // The device token travels only inside SetNotificationTokenParams.
        val parameters: RequestParameters = SetNotificationTokenParams(deviceToken)
        val function = service::setNotificationToken
        val preferences = Preferences.of(context)
        Timber.d("prefs.terminalId${preferences.terminalId}")
        // The credentials are checked outside the try, as in the other setters.
        if (preferences.terminalId == null || preferences.apiKey == null) {
            fail("terminalId or apiKey is null")
        }
        try {
            val response = function(parameters.toQueryMap(context)) as JwtResponse
            // A null decode result becomes fail("Parse error") inside the try.
            val map = response.parseJwt(context) ?: fail("Parse error")
            val mapper = jacksonObjectMapper()
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            val header = mapper.convertValue(map["header"], Header::class.java) as Header
            if (header.status != 1) {
                throw HeaderStatusException(header.status)
            }
            val body = map["body"]
            val commonResponse = mapper.convertValue(body, CommonResponse::class.java) as CommonResponse
            if (commonResponse.status != 1) {
                throw StatusException(commonResponse.status)
            }
            // The converted value is not used. The method completes normally once both statuses
            // are 1.
            mapper.convertValue(body, Unit::class.java)
        } catch (e: Exception) {
            if (e is ApiException) {
                throw e
            }
            fail(cause = e)
        }
    }

    /**
     * There is no credential gate here. postId is converted to a String because setPostDelete
     * takes the ID in that form.
     */
    suspend fun setPostDelete(postId: Int) {
        val parameters: RequestParameters = SetDummyParams(null)
        // The array holds the String form of postId. For example, 42 becomes "42", which is read
        // back by index below.
        val pathParams = arrayOf<Any?>(postId.toString())
        // "SET_POST_DELETE" is not among the guest names, so the when below decodes with parseJwt.
        val apiName = "SET_POST_DELETE"
        try {
            // This cast always succeeds because the array was filled with a String just above.
            val postIdPath = pathParams[0] as String
            val queryMap = parameters.toQueryMap(context)
            val response = service.setPostDelete(queryMap, postIdPath) as JwtResponse
            // Post listing and detail APIs answer with a guest token; all others with the user token.
            val map = when (apiName) {
                "GET_THEME_POST_LIST",
                "GET_THEME_POST_DETAIL",
                "GET_POST_LIST",
                "GET_POST_SEARCH_LIST",
                "GET_POST_DETAIL",
                "GET_THEME_POST_SEARCH_LIST",
                "GET_PROMOTION_POST_LIST" -> response.parseGuestJwt(context) ?: fail("Parse error")
                else -> response.parseJwt(context) ?: fail("Parse error")
            }
            val mapper = jacksonObjectMapper()
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            // The header is checked first, then the body, each needing status 1.
            val header = mapper.convertValue(map["header"], Header::class.java) as Header
            if (header.status != 1) {
                throw HeaderStatusException(header.status)
            }
            val body = map["body"]
            val commonResponse = mapper.convertValue(body, CommonResponse::class.java) as CommonResponse
            if (commonResponse.status != 1) {
                throw StatusException(commonResponse.status)
            }
            mapper.convertValue(body, Unit::class.java)
        } catch (e: Exception) {
            if (e is ApiException) {
                throw e
            }
            fail(cause = e)
        }
    }

    /**
     * Inside apply, this is the SetRoomParams instance, so this.toQueryMap builds the request from
     * the given room.
     */
    suspend fun setRoom(room: SetRoomParams.Room) {
        SetRoomParams(room).apply {
            val function = service::setRoom

            // カレントの端末IDとAPIKeyが存在するか(チェック)
            val prefs = Preferences.of(context)
            Timber.d("prefs.terminalId"+prefs.terminalId)
            // The credentials are checked before the try, so this error is not rewrapped.
            if (prefs.terminalId == null || prefs.apiKey == null) {
                fail("terminalId or apiKey is null")
            }

            try {
                val response = function(this.toQueryMap(context))

                val payload = response.parseJwt(context)
                // fail returns Nothing, so payload is treated as non-null once this check passes.
                if (payload == null) {
                    fail("Parse error")
                }

                // with makes the mapper the receiver for the conversions below. The block's value
                // is discarded because setRoom returns Unit.
                with(jacksonObjectMapper()) {
                    disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)

                    val headerStatus = convertValue(payload["header"], Header::class.java).status
                    if (headerStatus != 1) {
                        throw HeaderStatusException(headerStatus)
                    }

                    val body = payload["body"]
                    val bodyStatus = convertValue(body, CommonResponse::class.java).status
                    if (bodyStatus != 1) {
                        throw StatusException(bodyStatus)
                    }

                    convertValue(body, Unit::class.java)
                }
            } catch (e: Exception) {
                // ApiException はそのまま投げ、それ以外は fail で包む
                if (e is ApiException) {
                    throw e
                }
                fail(cause = e)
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
        // apply is inline, so the return inside it returns from setShareCareRecords itself with
        // the converted response.
        SetShareCareRecordsParams(careRecordId, ownerId, lastAcquisitionAt, recordsList).apply {
            val function = service::setShareCareRecords

            // カレントの端末IDとAPIKeyが存在するか(チェック)
            val prefs = Preferences.of(context)
            Timber.d("prefs.terminalId"+prefs.terminalId)
            // The credentials are checked before the try, so a missing key is reported directly.
            if (prefs.terminalId == null || prefs.apiKey == null) {
                fail("terminalId or apiKey is null")
            }

            try {
                // The parameter object, with the records list and last acquisition time, is sent
                // as the query map.
                val response = function(this.toQueryMap(context))

                val payload = response.parseJwt(context)
                if (payload == null) {
                    fail("Parse error")
                }

                // The value of the with block is the response converted after both status checks,
                // and it is returned directly from the method.
                return with(jacksonObjectMapper()) {
                    disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)

                    val headerStatus = convertValue(payload["header"], Header::class.java).status
                    if (headerStatus != 1) {
                        throw HeaderStatusException(headerStatus)
                    }

                    val body = payload["body"]
                    val bodyStatus = convertValue(body, CommonResponse::class.java).status
                    if (bodyStatus != 1) {
                        throw StatusException(bodyStatus)
                    }

                    convertValue(body, SetShareCareRecordsResponse::class.java)
                }
            } catch (e: Exception) {
                // ApiException はそのまま投げ、それ以外は fail で包む
                if (e is ApiException) {
                    throw e
                }
                fail(cause = e)
            }
        }
    }

    suspend fun setShareRevoke(careRecordId: String, ownerId: Int) {
        // The care record ID and owner ID reach the service only through SetShareRevokeParams.
        SetShareRevokeParams(careRecordId, ownerId).apply {
            val function = service::setShareRevoke

            // カレントの端末IDとAPIKeyが存在するか(チェック)
            val prefs = Preferences.of(context)
            Timber.d("prefs.terminalId"+prefs.terminalId)
            // The credential gate runs before the request, outside the try.
            if (prefs.terminalId == null || prefs.apiKey == null) {
                fail("terminalId or apiKey is null")
            }

            try {
                val response = function(this.toQueryMap(context))

                val payload = response.parseJwt(context)
                if (payload == null) {
                    fail("Parse error")
                }

                // Both statuses are checked inside with, and the final Unit conversion's result is
                // discarded.
                with(jacksonObjectMapper()) {
                    disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)

                    val headerStatus = convertValue(payload["header"], Header::class.java).status
                    if (headerStatus != 1) {
                        throw HeaderStatusException(headerStatus)
                    }

                    val body = payload["body"]
                    val bodyStatus = convertValue(body, CommonResponse::class.java).status
                    if (bodyStatus != 1) {
                        throw StatusException(bodyStatus)
                    }

                    convertValue(body, Unit::class.java)
                }
            } catch (e: Exception) {
                // ApiException はそのまま投げ、それ以外は fail で包む
                if (e is ApiException) {
                    throw e
                }
                fail(cause = e)
            }
        }
    }

    /**
     * @param targetPostId スレッドの投稿番号
     * @param reason 通報理由
     * @param detail 補足理由
     */
    suspend fun setThemeBadReport(targetPostId: Int, reason: Int, detail: String) {
        // Reuses SetBadReportParams for the thread report but sends it through setThemeBadReport.
        SetBadReportParams(targetPostId, reason, detail).apply {
            val function = service::setThemeBadReport

            // カレントの端末IDとAPIKeyが存在するか(チェック)
            val prefs = Preferences.of(context)
            Timber.d("prefs.terminalId"+prefs.terminalId)
            // The credentials are checked before any request, outside the try.
            if (prefs.terminalId == null || prefs.apiKey == null) {
                fail("terminalId or apiKey is null")
            }

            try {
                val response = function(this.toQueryMap(context))

                val payload = response.parseJwt(context)
                if (payload == null) {
                    fail("Parse error")
                }

                // Both statuses must be 1. Otherwise the matching status exception is thrown.
                with(jacksonObjectMapper()) {
                    disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)

                    val headerStatus = convertValue(payload["header"], Header::class.java).status
                    if (headerStatus != 1) {
                        throw HeaderStatusException(headerStatus)
                    }

                    val body = payload["body"]
                    val bodyStatus = convertValue(body, CommonResponse::class.java).status
                    if (bodyStatus != 1) {
                        throw StatusException(bodyStatus)
                    }

                    convertValue(body, Unit::class.java)
                }
            } catch (e: Exception) {
                // ApiException はそのまま投げ、それ以外は fail で包む
                if (e is ApiException) {
                    throw e
                }
                fail(cause = e)
            }
        }
    }

    /**
     * There is no credential gate here. postId is sent as a String path value with an
     * empty-argument SetDummyParams query.
     */
    @Throws(HeaderStatusException::class, StatusException::class)
    suspend fun setThemePostDelete(postId: Int) {
        val params = SetDummyParams(null)
        // "SET_THEME_POST_DELETE" is not a guest name, so the when below decodes with parseJwt.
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
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)

            // This apply runs on the Api instance, and return@apply only ends the block. Its value
            // is discarded, so the method still returns Unit.
            apply {
                val header = mapper.convertValue(map["header"], Header::class.java) as Header
                if (header.status != 1) throw HeaderStatusException(header.status)

                val bodyJson = map["body"]
                val body = mapper.convertValue(bodyJson, CommonResponse::class.java) as CommonResponse
                if (body.status != 1) throw StatusException(body.status)

                mapper.convertValue(bodyJson, Unit::class.java)
                return@apply
            }
        } catch (e: Exception) {
            if (e is ApiException) throw e
            fail(cause = e)
        }
    }

    /**
     * Sends mamapapa and the birth list packed into SetUserParams. Success is signalled only by
     * the method returning without throwing.
     */
    suspend fun setUser(
        mamapapa: Int,
        birthList: List<SetUserParams.Birth>
    ) {
        val params = SetUserParams(mamapapa, birthList)

        val prefs = Preferences.of(context)
        Timber.d("prefs.terminalId${prefs.terminalId}")
        // The credentials are checked before the try, so a missing value is not wrapped.
        if (prefs.terminalId == null || prefs.apiKey == null) {
            fail("terminalId or apiKey is null")
        }

        try {
            val response = service.setUser(
                params.toQueryMap(context)
            )
            val map = response.parseJwt(context) ?: fail("Parse error")

            val mapper = jacksonObjectMapper()
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)

            // The apply block on Api only groups the status checks. Its result is not used.
            apply {
                val header = mapper.convertValue(map["header"], Header::class.java) as Header
                if (header.status != 1) throw HeaderStatusException(header.status)

                val bodyJson = map["body"]
                val body = mapper.convertValue(bodyJson, CommonResponse::class.java) as CommonResponse
                if (body.status != 1) throw StatusException(body.status)

                mapper.convertValue(bodyJson, Unit::class.java)
                return@apply
            }
        } catch (e: Exception) {
            if (e is ApiException) throw e
            fail(cause = e)
        }
    }

    /**
     * 投稿へのハート 登録
     * @param postId
     */
    suspend fun setUserHeartPost(postId: Int) {
        // There is no credential gate here. The heart request reuses SetPostSurveyParams(null) for
        // its query, with postId passed as a service argument.
        val params = SetPostSurveyParams(null)
        try {
            val queryMap = params.toQueryMap(context)
            // The request is sent and decoded in one chain, and a null decode result becomes
            // "Parse error".
            val response = service.setUserHeartPost(queryMap, postId).parseJwt(context) ?: fail("Parse error")
            val gson = jacksonObjectMapper()
            gson.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            val header = gson.convertValue(response["header"], Header::class.java)
            if (header.status != 1) {
                throw HeaderStatusException(header.status)
            }
            val body = gson.convertValue(response["body"], CommonResponse::class.java)
            if (body.status != 1) {
                throw StatusException(body.status)
            }
            // The explicit return ends the method after the Unit conversion succeeds.
            gson.convertValue(response["body"], Unit::class.java)
            return
        } catch (stringException: Exception) {
            if (stringException is ApiException) throw stringException
            fail(cause = stringException)
        }
    }

    /**
     * 記事 登録
     * @param post
     */
    suspend fun setUserPost(post: SetUserPostParams.Post) {
        // The post travels only inside SetUserPostParams, sent through the function reference
        // below.
        val params = SetUserPostParams(post)
        val setUserPostCall = service::setUserPost
        val preferences = Preferences.of(context)
        Timber.d("prefs.terminalId" + preferences.terminalId)
        // The credentials are checked outside the try before the post is sent.
        if (preferences.terminalId == null || preferences.apiKey == null) {
            fail("terminalId or apiKey is null")
        }
        try {
            val call: JwtResponse = setUserPostCall(params.toQueryMap(context))
            val response = call.parseJwt(context) ?: fail("Parse error")
            val gson = jacksonObjectMapper()
            gson.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            val header = gson.convertValue(response["header"], Header::class.java)
            if (header.status != 1) {
                throw HeaderStatusException(header.status)
            }
            val body = gson.convertValue(response["body"], CommonResponse::class.java)
            if (body.status != 1) {
                throw StatusException(body.status)
            }
            gson.convertValue(response["body"], Unit::class.java)
        } catch (e: Exception) {
            if (e is ApiException) throw e
            fail(cause = e)
        }
    }

    /**
     * プロフィール 更新
     * @param profile
     */
    suspend fun setUserProfile(profile: SetUserProfileParams.Profile): SetUserProfileResponse.Profile {
        // Returns the updated profile from the server's response. The credential gate runs before
        // the try.
        val params = SetUserProfileParams(profile)
        val setUserProfileCall = service::setUserProfile
        val preferences = Preferences.of(context)
        Timber.d("prefs.terminalId" + preferences.terminalId)
        if (preferences.terminalId == null || preferences.apiKey == null) {
            fail("terminalId or apiKey is null")
        }
        // The try yields the converted response, and the logging and the return read its profile
        // field afterwards.
        val response2 = try {
            val call: JwtResponse = setUserProfileCall(params.toQueryMap(context))
            val response = call.parseJwt(context) ?: fail("Parse error")
            val gson = jacksonObjectMapper()
            gson.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            val header = gson.convertValue(response["header"], Header::class.java)
            if (header.status != 1) {
                throw HeaderStatusException(header.status)
            }
            val body = gson.convertValue(response["body"], CommonResponse::class.java)
            if (body.status != 1) {
                throw StatusException(body.status)
            }
            gson.convertValue(response["body"], SetUserProfileResponse::class.java)
        } catch (e: Exception) {
            if (e is ApiException) throw e
            fail(cause = e)
        }
        Timber.d("response.profile: " + response2.profile)
        return response2.profile
    }

    /**
     * Is the only call to requestWith in the class. The key selects the SET_USER_SURVEY_POST
     * branch, surveyId becomes args[0], and because the key is not a guest name, parseJwt decodes
     * the response before the body is converted to Unit.
     */
    suspend fun setUserSurveyPost(surveyId: Int) {
        requestWith<Unit>(SET_USER_SURVEY_POST, SetPostSurveyParams(null), true, surveyId)
    }

    /**
     * There is no credential gate here. The postId goes through a one-element array and back
     * before it reaches the service.
     */
    suspend fun setUserThemeHeartPost(postId: Int) {
        val apiName = "SET_USER_THEME_HEART_POST"
        val parameters: RequestParameters = SetPostSurveyParams(null)
        // The array holds postId as an Int, so the cast when it is read back succeeds.
        val givens = arrayOf<Any?>(postId)
        try {
            // "SET_USER_THEME_HEART_POST" is not a guest name, so the when below uses parseJwt.
            val response = service.setUserThemeHeartPost(parameters.toQueryMap(context), givens[0] as Int)
            // These endpoints answer with a guest JWT, all others with a user JWT
            val map = when (apiName) {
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
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            // Header status, then body status, must equal 1. Each failure throws its own exception
            // type.
            val header = mapper.convertValue(map["header"], Header::class.java)
            if (header.status != 1) throw HeaderStatusException(header.status)
            val body = map["body"]
            val commonResponse = mapper.convertValue(body, CommonResponse::class.java)
            if (commonResponse.status != 1) throw StatusException(commonResponse.status)
            mapper.convertValue(body, Unit::class.java)
        } catch (e: Exception) {
            // ApiException, including the status errors thrown above, passes through unchanged.
            // Any other failure, such as a network or conversion error, is wrapped by fail.
            if (e is ApiException) throw e
            fail(cause = e)
        }
    }

    /**
     * Sends a theme post in SetUserPostThemeParams after the credential gate, then runs the usual
     * status checks.
     */
    suspend fun setUserThemePost(post: SetUserPostThemeParams.Post) {
        val params: RequestParameters = SetUserPostThemeParams(post)
        val preferences = Preferences.of(context)
        Timber.d("prefs.terminalId" + preferences.terminalId)
        // This check runs before the try block, so its error is thrown as it is and not wrapped a
        // second time.
        if (preferences.terminalId == null || preferences.apiKey == null) {
            fail("terminalId or apiKey is null")
        }
        try {
            val response = service.setUserThemePost(params.toQueryMap(context))
            // A null decode result becomes fail("Parse error") inside the try.
            val map = response.parseJwt(context) ?: fail("Parse error")
            val mapper = jacksonObjectMapper()
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            val header = mapper.convertValue(map["header"], Header::class.java)
            if (header.status != 1) throw HeaderStatusException(header.status)
            val body = map["body"]
            val commonResponse = mapper.convertValue(body, CommonResponse::class.java)
            if (commonResponse.status != 1) throw StatusException(commonResponse.status)
            mapper.convertValue(body, Unit::class.java)
        } catch (e: Exception) {
            if (e is ApiException) throw e
            fail(cause = e)
        }
    }

    /**
     * The constants are the keys that requestWith's when matches on. Each value equals its own
     * name, so the plain string literals used in the other methods' guest checks match the same
     * names.
     */
    companion object {
        // Request APIs
        // --- common ---
        const val GET_PROMOTION_POST_LIST = "GET_PROMOTION_POST_LIST"
        /**
         * This is one of the seven keys that requestWith decodes with parseGuestJwt.
         */
        const val GET_POST_LIST = "GET_POST_LIST"
        const val GET_POST_DETAIL = "GET_POST_DETAIL"
        const val GET_POST_SEARCH_LIST = "GET_POST_SEARCH_LIST"
        /**
         * This key takes a String postId in requestWith, and its response is decoded with
         * parseJwt.
         */
        const val SET_POST_DELETE = "SET_POST_DELETE"
        // お気に入りのOn/Off処理
        const val SET_USER_HEART_POST: String = "SET_USER_HEART_POST"
        // 掲示板
        const val GET_THEME_POST_LIST = "GET_THEME_POST_LIST"
        /**
         * In requestWith this key reads postId as an Int, pageAccessToken as a String and guestId
         * as a String, in that order.
         */
        const val GET_THEME_POST_DETAIL = "GET_THEME_POST_DETAIL"
        const val GET_THEME_POST_SEARCH_LIST = "GET_THEME_POST_SEARCH_LIST"
        const val SET_THEME_POST_DELETE = "SET_THEME_POST_DELETE"
        // お気に入りのOn/Off処理
        const val SET_USER_THEME_HEART_POST: String = "SET_USER_THEME_HEART_POST"
        // 生徒
        const val GET_SURVEY = "GET_SURVEY"
        /**
         * This is the key setUserSurveyPost passes to requestWith.
         */
        const val SET_USER_SURVEY_POST = "SET_USER_SURVEY_POST"

        // --- 教師 ---
        const val GET_POST_HISTORY = "GET_POST_HISTORY"
        /**
         * This key takes two Strings, the user ID and then the class ID.
         */
        const val GET_POST_REPLIES = "GET_POST_REPLIES"
        const val GET_NEW_EDITOR_QA = "GET_NEW_EDITOR_QA"
        // お知らせ
        const val GET_NEW_REPLIES_COMMENT = "GET_NEW_REPLIES_COMMENT"

        // マイページ
        const val GET_USER_PROFILE = "GET_USER_PROFILE"
    }
}

/** body を <T> に変換した値 */
private class JsonMap<T>(val body: T?)

/** value を <T> に変換します。value が null なら null を返します。 */
private inline fun <reified T> ObjectMapper.jsonMap(value: Any?): JsonMap<T>? =
    value?.let { JsonMap(convertValue(it, jacksonTypeRef<T>())) }
