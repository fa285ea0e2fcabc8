/*
 * Declares the app's server endpoints as a Retrofit interface whose suspend functions each return
 * a JwtResponse. Two request styles recur: form-encoded POSTs that take all body fields as one
 * map, and GETs that carry the Authorization header plus a key query parameter. Several GET pairs
 * share one path and differ only in the extra last_id query. The two deletions use @HTTP with
 * method DELETE and hasBody true, because a form body cannot be attached to Retrofit's plain
 * @DELETE. Some arguments are sent under other wire names, such as key as last_time and roomIds as
 * theme_ids.
 */
package jp.co.norvivel.maitama.data.rest

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TamahiyoService {

    /**************************************
     * 玉ひよ本体
     **************************************/
    /** ユーザー情報登録・更新 */
    @FormUrlEncoded
    @POST("/api/v1/user/set")
    suspend fun setUser(
            @FieldMap(encoded = true) fields: Map<String, String>
    ): JwtResponse

    /** 共有コード取得 */
    @FormUrlEncoded
    @POST("/api/v1/share/code")
    suspend fun getShareCode(
            @FieldMap(encoded = true) fields: Map<String, String>
    ): JwtResponse

    /** 共有招待受入 */
    @FormUrlEncoded
    @POST("/api/v1/share/code/auth")
    suspend fun getShareCodeAuth(
            @FieldMap(encoded = true) fields: Map<String, String>
    ): JwtResponse

    /** 共有ユーザー一覧取得 */
    @FormUrlEncoded
    @POST("/api/v1/share/users/fetch")
    suspend fun getShareUsers(
            @FieldMap(encoded = true) fields: Map<String, String>
    ): JwtResponse

    /** 月投稿一覧取得 */
    @GET("/api/v1/post/month/{room_id}/fetch")
    suspend fun getPostList(
            @Header("Authorization") payload: String,
            @Path("room_id") room_id: Int,
            @Query("key") key: String): JwtResponse

    /** 月投稿一覧取得(最後の投稿ID以降) */
    @GET("/api/v1/post/month/{room_id}/fetch")
    suspend fun getLastPostList(
            @Header("Authorization") payload: String,
            @Path("room_id") room_id: Int,
            @Query("key") key: String,
            @Query("last_id") last_id: String): JwtResponse

    /** 月投稿詳細情報取得 */
    @GET("/api/v1/post/month/detail/{post_id}/fetch")
    suspend fun getPostDetail(
            @Header("Authorization") payload: String,
            @Path("post_id") post_id: Int,
            @Query("key") key: String): JwtResponse

    /** 月投稿詳細情報取得（最後のID以降） */
    @GET("/api/v1/post/month/detail/{post_id}/fetch")
    suspend fun getLastPostDetail(
            @Header("Authorization") payload: String,
            @Path("post_id") post_id: Int,
            @Query("key") key: String,
            @Query("last_id") last_id: String): JwtResponse

    /** テーマ投稿一覧取得 */
    @GET("/api/v1/post/theme/{theme_id}/fetch")
    suspend fun getThemePostList(
            @Header("Authorization") payload: String,
            @Path("theme_id") theme_id: Int,
            @Query("key") key: String): JwtResponse

    /** テーマ投稿一覧取得(最後の投稿ID以降) */
    @GET("/api/v1/post/theme/{theme_id}/fetch")
    suspend fun getLastThemePostList(
            @Header("Authorization") payload: String,
            @Path("theme_id") theme_id: Int,
            @Query("key") key: String,
            @Query("last_id") last_id: String): JwtResponse

    /** テーマ投稿詳細情報取得 */
    @GET("/api/v1/post/theme/detail/{post_id}/fetch")
    suspend fun getThemePostDetail(
            @Header("Authorization") payload: String,
            @Path("post_id") post_id: Int,
            @Query("key") key: String): JwtResponse

    /** テーマ投稿詳細情報取得（最後のID以降） */
    @GET("/api/v1/post/theme/detail/{post_id}/fetch")
    suspend fun getLastThemePostDetail(
            @Header("Authorization") payload: String,
            @Path("post_id") post_id: Int,
            @Query("key") key: String,
            @Query("last_id") last_id: String): JwtResponse

    /** ユーザー投稿履歴取得 */
    @FormUrlEncoded
    @POST("/api/v1/post/user/{user_id}/fetch")
    suspend fun getPostHistory(
            @FieldMap(encoded = true) fields: Map<String, String>,
            @Path("user_id") user_id: String,
            @Query("key") key: String,
            @Query("last_id") last_id: String): JwtResponse

    /** 月投稿　いいね情報設定 */
    @FormUrlEncoded
    @POST("/api/v1/post/heart/{post_id}/set")
    suspend fun setUserHeartPost(
            @FieldMap(encoded = true) fields: Map<String, String>,
            @Path("post_id") post_id: Int): JwtResponse

    /** 月投稿　通報設定 */
    @FormUrlEncoded
    @POST("/api/v1/post/bad_report/set")
    suspend fun setBadReport(
            @FieldMap(encoded = true) fields: Map<String, String>): JwtResponse

    /** 月投稿設定 */
    @FormUrlEncoded
    @POST("/api/v1/post/set")
    suspend fun setUserPost(
            @FieldMap(encoded = true) fields: Map<String, String>): JwtResponse

    /** 月投稿削除設定 */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "/api/v1/post/month/{post_id}", hasBody = true)
    suspend fun setPostDelete(
            @FieldMap(encoded = true) fields: Map<String, String>,
            @Path("post_id") post_id: String): JwtResponse

    /** アンケート情報取得 */
    @FormUrlEncoded
    @POST("/api/v1/post/survey/fetch")
    suspend fun getSurvey(
            @FieldMap(encoded = true) fields: Map<String, String>): JwtResponse

    /** アンケート回答設定 */
    @FormUrlEncoded
    @POST("/api/v1/post/survey/{survey_id}/set")
    suspend fun setUserSurveyPost(
            @FieldMap(encoded = true) fields: Map<String, String>,
            @Path("survey_id") survey_id: Int): JwtResponse

    /** プロフィール取得 */
    @FormUrlEncoded
    @POST("/api/v1/profile/{user_id}/fetch")
    suspend fun getUserProfile(
            @FieldMap(encoded = true) fields: Map<String, String>,
            @Path("user_id") user_id: String): JwtResponse

    /** プロフィール設定 */
    @FormUrlEncoded
    @POST("/api/v1/profile/set")
    suspend fun setUserProfile(
            @FieldMap(encoded = true) fields: Map<String, String>): JwtResponse

    /** ユーザー通報設定 */
    @FormUrlEncoded
    @POST("/api/v1/user/bad_report/set")
    suspend fun setUserBadReport(
            @FieldMap(encoded = true) fields: Map<String, String>): JwtResponse

    /** 新着編集部Q&A取得 */
    @FormUrlEncoded
    @POST("/api/v1/post/new/editor_qa/{room_id}/fetch")
    suspend fun getNewEditorQA(
            @FieldMap(encoded = true) fields: Map<String, String>,
            @Path("room_id") room_id: Int,
            @Query("last_time") key: String): JwtResponse

    /** 新しい返信とコメントの取得 */
    @FormUrlEncoded
    @POST("/api/v1/post/new/replies/fetch")
    suspend fun getNewRepliesComment(
            @FieldMap(encoded = true) fields: Map<String, String>,
            @Query("last_time") key: String): JwtResponse

    /** 返信付き投稿取得 */
    @FormUrlEncoded
    @POST("/api/v1/post/with/replies/fetch")
    suspend fun getPostReplies(
            @FieldMap(encoded = true) fields: Map<String, String>,
            @Query("key") key: String,
            @Query("last_id") last_id: String): JwtResponse

    /** 端末ID 取得 */
    @FormUrlEncoded
    @POST("/api/v1/terminal/id/fetch")
    suspend fun getTerminalId(
            @FieldMap(encoded = true) fields: Map<String, String>): JwtResponse

    /** 育児記録の共有 */
    @FormUrlEncoded
    @POST("/api/v1/share/care/records")
    suspend fun setShareCareRecords(
            @FieldMap(encoded = true) fields: Map<String, String>): JwtResponse

    /** デイリーお知らせ設定の変更 */
    @FormUrlEncoded
    @POST("/api/v1/notification/set")
    suspend fun setDailyNotificationState(
            @FieldMap(encoded = true) fields: Map<String, String>): JwtResponse

    /** 記事　お知らせ設定の変更 */
    @FormUrlEncoded
    @POST("/api/v1/notification/article/set")
    suspend fun setArticleNotificationState(
            @FieldMap(encoded = true) fields: Map<String, String>): JwtResponse

    /** コミュニティコメント　お知らせ設定の変更 */
    @FormUrlEncoded
    @POST("/api/v1/notification/community/comment/set")
    suspend fun setCommentNotificationState(
            @FieldMap(encoded = true) fields: Map<String, String>): JwtResponse

    /** 記事お知らせのルーム設定 */
    @FormUrlEncoded
    @POST("/api/v1/article/notification/set")
    suspend fun setRoom(
            @FieldMap(encoded = true) fields: Map<String, String>): JwtResponse

    /** 編集部Q&A　お知らせ設定の変更 */
    @FormUrlEncoded
    @POST("/api/v1/notification/community/editor_qa/set")
    suspend fun setEditorialPostsNotificationState(
            @FieldMap(encoded = true) fields: Map<String, String>): JwtResponse

    /** 広告IDの変更 */
    @FormUrlEncoded
    @POST("/api/v1/advertising/id/set")
    suspend fun setAdvertisingId(
            @FieldMap(encoded = true) fields: Map<String, String>): JwtResponse

    /** 共有連携を解除する */
    @FormUrlEncoded
    @POST("/api/v1/share/revoke")
    suspend fun setShareRevoke(
            @FieldMap(encoded = true) fields: Map<String, String>): JwtResponse

    /** すべてのフィルターに基づく検索項目の取得 */
    @GET("/api/v1/post/{room_id}/search")
    suspend fun getPostSearchList(
            @Header("Authorization") payload: String,
            @Path("room_id") room_id: Int,
            @Query("refine") refine: String,
            @Query("search") search: String,
            @Query("last_id") last_id: String): JwtResponse

    /** テーマページすべてのフィルターに基づく検索項目の取得 */
    @GET("/api/v1/post/theme/{theme_id}/search")
    suspend fun getThemePostSearchList(
            @Header("Authorization") payload: String,
            @Path("theme_id") theme_id: Int,
            @Query("refine") refine: String,
            @Query("search") search: String,
            @Query("last_id") last_id: String): JwtResponse

    /** 通知トークン設定 */
    @FormUrlEncoded
    @POST("/api/v1/notification/token/set")
    suspend fun setNotificationToken(
            @FieldMap(encoded = true) fields: Map<String, String>): JwtResponse

    /**　促進投稿リストの取得　 */
    @GET("/api/v1/post/promote/fetch")
    suspend fun getPromotionPostList(
            @Header("Authorization") payload: String,
            @Query("mode") mode: Int,
            @Query("month") month: Int,
            @Query("theme_ids") roomIds: String,
            @Query("type") type: Int,
            @Query("rand") rand: Int,
            @Query("room_id") roomId: Int): JwtResponse

    /** テーマ投稿設定 */
    @FormUrlEncoded
    @POST("/api/v1/post/theme/set")
    suspend fun setUserThemePost(
            @FieldMap(encoded = true) fields: Map<String, String>): JwtResponse

    /** テーマ投稿　いいね情報設定 */
    @FormUrlEncoded
    @POST("/api/v1/post/theme/heart/{post_id}/set")
    suspend fun setUserThemeHeartPost(
            @FieldMap(encoded = true) fields: Map<String, String>,
            @Path("post_id") post_id: Int): JwtResponse

    /** テーマ投稿　通報設定 */
    @FormUrlEncoded
    @POST("/api/v1/post/theme/bad_report/set")
    suspend fun setThemeBadReport(
            @FieldMap(encoded = true) fields: Map<String, String>): JwtResponse

    /** テーマ投稿削除設定 */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "/api/v1/post/theme/{post_id}", hasBody = true)
    suspend fun setThemePostDelete(
            @FieldMap(encoded = true) fields: Map<String, String>,
            @Path("post_id") post_id: String): JwtResponse

    /** キャッシュページを更新するように要求 */
    @FormUrlEncoded
    @POST("api/v1/cache/purge/fetch")
    suspend fun requestCachePurge(
            @FieldMap(encoded = true) fields: Map<String, String>): JwtResponse

    /** クーポン詳細取得 */
    @FormUrlEncoded
    @POST("/api/v1/present/detail/fetch")
    suspend fun getCoupon(
            @FieldMap(encoded = true) fields: Map<String, String>): JwtResponse

    /**　クーポンリストの取得　 */
    @FormUrlEncoded
    @POST("/api/v1/present/fetch")
    suspend fun getCouponList(
            @FieldMap(encoded = true) fields: Map<String, String>): JwtResponse

    /**　ショップナビランキングの取得　 */
    @FormUrlEncoded
    @POST("/api/v1/shopnavi/ranking/")
    suspend fun getShopNaviRanking(
            @FieldMap(encoded = true) fields: Map<String, String>): JwtResponse
}
