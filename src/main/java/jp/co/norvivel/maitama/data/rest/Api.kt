package jp.co.norvivel.maitama.data.rest

import android.content.Context
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.exception.ApiException
import jp.co.norvivel.maitama.data.rest.exception.HeaderStatusException
import jp.co.norvivel.maitama.data.rest.exception.StatusException
import jp.co.norvivel.maitama.data.rest.header.Header
import jp.co.norvivel.maitama.data.rest.response.CommonResponse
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
    private fun fail(message: String? = null, cause: Throwable? = null): Nothing =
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
        serviceRequest: suspend (Map<String, String?>) -> JwtResponse,
        params: RequestParameters = RequestParameters.none(),
        isTerminalIdRequired: Boolean = true
    ): T {
        // Credentials are checked before any request is sent, so a missing terminalId or apiKey
        // fails without network access. Only presence is checked, not the values.
        if (isTerminalIdRequired) {
            Preferences.of(context).let { prefs ->
                Timber.d("prefs.terminalId${prefs.terminalId}")
                if (prefs.terminalId == null || prefs.apiKey == null) {
                    fail("terminalId or apiKey is null")
                }
            }
        }
        return try {
            // A null result from parseJwt means the JWT could not be read, and it is reported as
            // "Parse error".
            val jwtMap = serviceRequest(params.toQueryMap(context)).parseJwt(context) ?: fail("Parse error")
            val mapper = jacksonObjectMapper().apply {
                // Strict mapping means any field in the payload that is not declared on the target
                // class throws, and the catch below turns that into an ApiException.
                configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, true)
            }

            val header = mapper.convertValue(jwtMap["header"], Header::class.java)
            // The header status is checked before the body, so a header failure is reported even
            // when the body is also bad. 1 is the only status accepted.
            if (header.status != 1) throw HeaderStatusException(header.status)
            val commonResponse = mapper.convertValue(jwtMap["body"], CommonResponse::class.java)
            if (commonResponse.status != 1) throw StatusException(commonResponse.status)
            // The body is converted a second time into the caller's type T. A null result or a
            // null body gives "Parse body error".
            mapper.jsonMap<T>(jwtMap.get("body"))
                ?.body
                ?: fail("Parse body error")
        } catch (cause: Exception) {
            // Anything already an ApiException, including the parse failures raised inside this
            // block, is rethrown as is so its message survives. Every other exception becomes the
            // cause of a new ApiException, so callers only ever see ApiException.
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
        // Missing credentials fail here, outside the try, before any request is built.
        if (isTerminalIdRequired) {
            Preferences.of(context).let { prefs ->
                if (prefs.terminalId == null || prefs.apiKey == null) {
                    fail("terminalId or apiKey is null")
                }
            }
        }
        return try {
            // Each key reads its values from args by position and casts them. Callers must pass
            // the exact order and types listed in that branch, otherwise the cast fails and ends
            // up as an ApiException.
            @Suppress("IMPLICIT_CAST_TO_ANY")
            val response = when (key) {
                // --- GUEST ---
                // [common]
                GET_THEME_POST_LIST -> (args[0] as Int).let { pageNo -> // page No
                    (args[1] as String).let { tagId -> // tag ID
                        (args[2] as String).let { guestId -> // guest ID
                            if (guestId.isNotEmpty()) {
                                // A non-empty guestId selects the getLast variant, which also
                                // sends the guest ID. An empty one calls the plain endpoint.
                                service.getLastThemePostList(
                                    params.toGuestQueryMap(context), pageNo, tagId, guestId
                                )
                            } else {
                                service.getThemePostList(params.toGuestQueryMap(context), pageNo, tagId)
                            }
                        }
                    }
                }
                GET_THEME_POST_DETAIL -> (args[0] as Int).let { postId -> // 投稿ID
                    (args[1] as String).let { pageAccessToken ->
                        (args[2] as String).let { guestId -> // guest ID
                            if (guestId.isNotEmpty()) {
                                // The same rule applies here: a non-empty guestId uses the getLast
                                // endpoint and an empty one uses the plain one.
                                service.getLastThemePostDetail(
                                    params.toGuestQueryMap(context), postId, pageAccessToken, guestId
                                )
                            } else {
                                service.getThemePostDetail(params.toGuestQueryMap(context), postId, pageAccessToken)
                            }
                        }
                    }
                }
                // The order here is pageNo, keyword, tagId, guestId, which differs from
                // GET_POST_SEARCH_LIST.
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
                // postId is a String here, but the heart endpoints take an Int post ID.
                SET_THEME_POST_DELETE -> (args[0] as String).let { postId -> // 投稿ID
                    service.setThemePostDelete(params.toQueryMap(context), postId)
                }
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
                                // A non-empty guestId selects getLastPostList. An empty one calls
                                // getPostList without it.
                                service.getLastPostList(
                                    params.toGuestQueryMap(context), pageNo, classId, guestId
                                )
                            } else {
                                service.getPostList(params.toGuestQueryMap(context), pageNo, classId)
                            }
                        }
                    }
                }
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
                // The order here is pageNo, classId, guestId, keyword, with keyword last, unlike
                // GET_THEME_POST_SEARCH_LIST.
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
                // This branch takes six positional values: page, post ID, guest ID, thumbnail
                // count, then icon X and Y size.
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
                // postId is a String here, while SET_USER_HEART_POST takes an Int.
                SET_POST_DELETE -> (args[0] as String).let { postId -> // 投稿ID
                    service.setPostDelete(params.toQueryMap(context), postId)
                }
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
                GET_POST_REPLIES -> (args[0] as String).let { userId -> // 先生のデバイスID
                    (args[1] as String).let { classId -> // クラスID
                        service.getPostReplies(params.toQueryMap(context), userId, classId)
                    }
                }
                GET_NEW_EDITOR_QA -> (args[0] as Int).let { questionNo -> // 質問番号
                    (args[1] as String).let { classId -> // クラスID
                        service.getNewEditorQA(params.toQueryMap(context), questionNo, classId)
                    }
                }
                // 生徒
                GET_SURVEY -> service.getSurvey(params.toQueryMap(context))
                SET_USER_SURVEY_POST -> (args[0] as Int).let { surveyId ->
                    service.setUserSurveyPost(params.toQueryMap(context), surveyId)
                }
                GET_USER_PROFILE -> (args[0] as String).let { userId -> // user ID
                    service.getUserProfile(params.toQueryMap(context), userId)
                }
                else -> JwtResponse("")
            }
            // ゲスト用の API はゲスト用の JWT として解析する
            val jwtMap = when (key) {
                // This list must match exactly the branches above that build their query with
                // toGuestQueryMap. Those responses are parsed as guest JWTs, and everything else
                // goes through parseJwt. A new guest key must be added both here and in its
                // branch.
                GET_THEME_POST_LIST,
                GET_THEME_POST_DETAIL,
                GET_POST_LIST,
                GET_POST_SEARCH_LIST,
                GET_POST_DETAIL,
                GET_THEME_POST_SEARCH_LIST,
                GET_PROMOTION_POST_LIST -> response.parseGuestJwt(context)
                else -> response.parseJwt(context)
            } ?: fail("Parse error")
            // Unknown properties fail the conversion, and the catch below then wraps the error.
            val mapper = jacksonObjectMapper().apply {
                configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, true)
            }

            val header = mapper.convertValue(jwtMap["header"], Header::class.java)
            // The header is checked before the body status, and 1 is the only accepted value for
            // either.
            if (header.status != 1) throw HeaderStatusException(header.status)
            val commonResponse = mapper.convertValue(jwtMap["body"], CommonResponse::class.java)
            if (commonResponse.status != 1) throw StatusException(commonResponse.status)
            // A null result or a null body here gives "Parse body error".
            mapper.jsonMap<T>(jwtMap.get("body"))
                ?.body
                ?: fail("Parse body error")
        } catch (cause: Exception) {
            // Anything already an ApiException is rethrown unchanged. Any other failure, including
            // a wrong argument cast or a missing args index, is wrapped so callers only see
            // ApiException.
            if (cause is ApiException) throw cause else fail(cause = cause)
        }
    }

    /**
     * These strings select the branch in requestWith. A key with no branch falls through to the
     * else case there.
     */
    companion object {
        // Request APIs
        // --- common ---
        const val GET_PROMOTION_POST_LIST = "GET_PROMOTION_POST_LIST"
        const val GET_POST_LIST = "GET_POST_LIST"
        const val GET_POST_DETAIL = "GET_POST_DETAIL"
        const val GET_POST_SEARCH_LIST = "GET_POST_SEARCH_LIST"
        const val SET_POST_DELETE = "SET_POST_DELETE"
        // お気に入りのOn/Off処理
        const val SET_USER_HEART_POST: String = "SET_USER_HEART_POST"
        // 掲示板
        const val GET_THEME_POST_LIST = "GET_THEME_POST_LIST"
        const val GET_THEME_POST_DETAIL = "GET_THEME_POST_DETAIL"
        const val GET_THEME_POST_SEARCH_LIST = "GET_THEME_POST_SEARCH_LIST"
        const val SET_THEME_POST_DELETE = "SET_THEME_POST_DELETE"
        // お気に入りのOn/Off処理
        const val SET_USER_THEME_HEART_POST: String = "SET_USER_THEME_HEART_POST"
        // 生徒
        const val GET_SURVEY = "GET_SURVEY"
        const val SET_USER_SURVEY_POST = "SET_USER_SURVEY_POST"

        // --- 教師 ---
        const val GET_POST_HISTORY = "GET_POST_HISTORY"
        const val GET_POST_REPLIES = "GET_POST_REPLIES"
        const val GET_NEW_EDITOR_QA = "GET_NEW_EDITOR_QA"
        // お知らせ
        const val GET_NEW_REPLIES_COMMENT = "GET_NEW_REPLIES_COMMENT"

        // マイページ
        const val GET_USER_PROFILE = "GET_USER_PROFILE"
    }
}
