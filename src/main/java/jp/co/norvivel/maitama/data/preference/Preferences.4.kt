/*
 * Exposes the app's persisted settings as typed Kotlin properties over a wrapped SharedPreferences
 * store. The class also implements SharedPreferences itself by forwarding each overridden method
 * to that same store. Each setting is a pair: a lateinit StringPreference or IntPreference
 * delegate and a public var whose reads and writes go to that delegate through Kotlin property
 * delegation. Several string settings hold raw JSON, and a matching getter (or one function)
 * passes that text with a model class to the object mapper on each read. It returns null when the
 * text is absent or a JsonParseException is raised. The nested model classes are Jackson targets
 * whose annotated setters map JSON keys onto properties that, for the most part, cannot be set
 * from outside.
 */
package jp.co.norvivel.maitama.data.preference

import android.content.SharedPreferences
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.JsonParseException
import jp.co.norvivel.maitama.data.preference.util.IntPreference
import jp.co.norvivel.maitama.data.preference.util.StringPreference
import timber.log.Timber

class Preferences : SharedPreferences {

    /**
     * Backing store for every SharedPreferences override below and for getReviewValue. Being
     * lateinit, any of those calls made before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var prefs: SharedPreferences

    /**
     * 認証トークン
     */
    private lateinit var tokenDelegate: StringPreference
    /**
     * Kotlin property delegation: reading token calls tokenDelegate's getValue and assigning it
     * calls setValue. Every other "x by xDelegate" pair in this class follows the same pattern,
     * with Int values for the IntPreference ones.
     */
    var token by tokenDelegate

    /**
     * 端末ID
     */
    private lateinit var terminalIdDelegate: StringPreference
    var terminalId by terminalIdDelegate

    /**
     * ままっぱ有無
     */
    private lateinit var mamapapaDelegate: IntPreference
    /**
     * Backed by IntPreference, so the stored value is an Int, not a Boolean. The same holds for
     * every flag-style setting below that uses IntPreference.
     */
    var mamapapa by mamapapaDelegate

    /**
     * 移行完了フラグ
     */
    private lateinit var migrationFinishFlagDelegate: IntPreference
    var migrationFinishFlag by migrationFinishFlagDelegate

    /**
     * 最初のメッセージ完了フラグ
     */
    private lateinit var firstMessageFinishFlagDelegate: IntPreference
    var firstMessageFinishFlag by firstMessageFinishFlagDelegate

    /**
     * コミュニティのチュートリアル完了フラグ
     */
    private lateinit var communityTutorialFinishFlagDelegate: IntPreference
    var communityTutorialFinishFlag by communityTutorialFinishFlagDelegate

    /**
     * 記録チュートリアル完了フラグ
     */
    private lateinit var recordTutorialFinishFlagDelegate: IntPreference
    var recordTutorialFinishFlag by recordTutorialFinishFlagDelegate

    /**
     * 記録ハイライトチュートリアルの表示フラグ
     */
    private lateinit var recordHighlightTutorialFlagDelegate: IntPreference
    var recordHighlightTutorialFlag by recordHighlightTutorialFlagDelegate

    /**
     * 規約バージョン
     */
    private lateinit var termsVersionDelegate: StringPreference
    var termsVersion by termsVersionDelegate

    /**
     * チュートリアル完了フラグ
     */
    private lateinit var tutorialFinishFlagDelegate: IntPreference
    var tutorialFinishFlag by tutorialFinishFlagDelegate

    /**
     * インストール日
     */
    private lateinit var installDateDelegate: StringPreference
    var installDate by installDateDelegate

    /**
     * 妊娠登録日
     */
    private lateinit var ninshinRegisterDateDelegate: StringPreference
    var ninshinRegisterDate by ninshinRegisterDateDelegate

    /**
     * ランキングjson
     */
    private lateinit var rankingJsonDelegate: StringPreference
    /**
     * Raw JSON text that rankingJsonModel parses on demand. rankingJsonDate below is a separate
     * setting, and nothing in this class updates it when this value changes.
     */
    var rankingJson by rankingJsonDelegate

    val rankingJsonModel: RankingJsonModel?
        get() {
            // The elvis return short-circuits when no JSON is stored, so the mapper is never
            // called with null.
            val json = rankingJson ?: return null
            return try {
                // There is no backing field, so the mapper runs again on every read of
                // rankingJsonModel. Writing rankingJson therefore changes the very next read.
                getObjectMapper().r(RankingJsonModel::class.java, json)
            } catch (e: JsonParseException) {
                Timber.c(e)
                null
            }
        }

    /**
     * 前回のrankingJson更新日
     */
    private lateinit var rankingJsonDateDelegate: StringPreference
    var rankingJsonDate by rankingJsonDateDelegate

    /**
     * RSS json
     */
    private lateinit var rssJsonDelegate: StringPreference
    /**
     * Raw JSON read by rssJsonModel. rssJsonType is stored beside it as an independent Int, and
     * neither the getter nor the setter consults it.
     */
    var rssJson by rssJsonDelegate

    val rssJsonModel: RssJsonModel?
        get() {
            // Same contract as rankingJsonModel: a missing string gives null, and malformed text
            // gives null after logging. The difference is that RssJsonModel.update is lateinit, so
            // a parsed model can still throw when update is read.
            val json = rssJson ?: return null
            return try {
                getObjectMapper().r(RssJsonModel::class.java, json)
            } catch (e: JsonParseException) {
                Timber.c(e)
                null
            }
        }

    /**
     * RSS jsonタイプ
     */
    private lateinit var rssJsonTypeDelegate: IntPreference
    var rssJsonType by rssJsonTypeDelegate

    /**
     * new json
     */
    private lateinit var newJsonDelegate: StringPreference
    /**
     * Raw JSON for newJsonModel. Its update date lives in newJsonDate and must be written
     * separately by callers.
     */
    var newJson by newJsonDelegate

    /**
     * 前回のnewjson更新日
     */
    private lateinit var newJsonDateDelegate: StringPreference
    var newJsonDate by newJsonDateDelegate

    val newJsonModel: NewJsonModel?
        get() {
            val json = newJson ?: return null
            return try {
                // A successful parse yields a NewJsonModel whose version is "" when the JSON had
                // no "version" key.
                getObjectMapper().r(NewJsonModel::class.java, json)
            } catch (e: JsonParseException) {
                Timber.c(e)
                null
            }
        }

    /**
     * ルーム投稿の注意書きjson
     */
    private lateinit var roomPostExplanatoryNotesJsonDelegate: StringPreference
    /**
     * Raw JSON for postExplanatoryNotesJsonModel. Note that the getter's name drops the "room"
     * prefix.
     */
    var roomPostExplanatoryNotesJson by roomPostExplanatoryNotesJsonDelegate

    val postExplanatoryNotesJsonModel: PostExplanatoryNotesJsonModel?
        get() {
            val json = roomPostExplanatoryNotesJson ?: return null
            return try {
                // Missing "explanatory_notes" or display-type keys leave the model's defaults of
                // "" and 0.
                getObjectMapper().r(PostExplanatoryNotesJsonModel::class.java, json)
            } catch (e: JsonParseException) {
                Timber.c(e)
                null
            }
        }

    /**
     * 通知許可リクエスト表示設定のjson
     */
    private lateinit var notificationOptInRequestDisplayJsonDelegate: StringPreference
    var notificationOptInRequestDisplayJson by notificationOptInRequestDisplayJsonDelegate

    /**
     * The same parse-or-null logic as the property getters above, but exposed as a function, so
     * callers invoke it rather than use property syntax.
     */
    fun getNotificationOptInRequestDisplayJsonModel(): NotificationOptInRequestDisplayJsonModel? {
        val json = notificationOptInRequestDisplayJson ?: return null
        return try {
            // The model's isDisplay stays 0 when the JSON omits "is_display", so 0 cannot be told
            // apart from an absent key.
            getObjectMapper().r(NotificationOptInRequestDisplayJsonModel::class.java, json)
        } catch (e: JsonParseException) {
            Timber.c(e)
            null
        }
    }

    /**
     * アドバイスの通知設定
     */
    private lateinit var notificationAdviceDelegate: IntPreference
    /**
     * Notification settings from here down are stored as Int through IntPreference delegates. The
     * allowed values are not enforced anywhere in this class.
     */
    var notificationAdvice by notificationAdviceDelegate

    /**
     * デイリーの通知設定
     */
    private lateinit var notificationDailyDelegate: IntPreference
    var notificationDaily by notificationDailyDelegate

    /**
     * 記事の通知設定
     */
    private lateinit var notificationArticleDelegate: IntPreference
    var notificationArticle by notificationArticleDelegate

    /**
     * 編集部投稿の通知設定
     */
    private lateinit var notificationEditorialPostsDelegate: IntPreference
    var notificationEditorialPosts by notificationEditorialPostsDelegate

    /**
     * コメントの通知設定
     */
    private lateinit var notificationCommentDelegate: IntPreference
    var notificationComment by notificationCommentDelegate

    /**
     * ケアの通知設定
     */
    private lateinit var notificationCareDelegate: IntPreference
    var notificationCare by notificationCareDelegate

    /**
     * 連携機器の通知設定
     */
    private lateinit var notificationDeviceDelegate: IntPreference
    var notificationDevice by notificationDeviceDelegate

    /**
     * マスタバージョン
     */
    private lateinit var masterVersionDelegate: IntPreference
    /**
     * Stored as an Int, unlike termsVersion and lastVerPromptedForReview, which are Strings.
     * Compare versions only within the same setting.
     */
    var masterVersion by masterVersionDelegate

    /**
     * ニューススクラブフラグ
     */
    private lateinit var newsScrubFlgDelegate: IntPreference
    var newsScrubFlg by newsScrubFlgDelegate

    /**
     * 成長記録の更新日
     */
    private lateinit var growthUpdateDateDelegate: StringPreference
    var growthUpdateDate by growthUpdateDateDelegate

    /**
     * 前回のバージョンコード
     */
    private lateinit var lastVersionCodeDelegate: IntPreference
    /**
     * Int, so it can be compared numerically with the running build's version code by callers.
     */
    var lastVersionCode by lastVersionCodeDelegate

    /**
     * ルームの新着通知設定
     */
    private lateinit var roomNewNotificationDelegate: IntPreference
    var roomNewNotification by roomNewNotificationDelegate

    /**
     * ルームの編集者Q&A新着通知設定
     */
    private lateinit var roomNewEditorQANotificationDelegate: IntPreference
    var roomNewEditorQANotification by roomNewEditorQANotificationDelegate

    /**
     * 通知から記事詳細画面を起動したかのフラグ
     */
    private lateinit var launchPostDetailFromPushDelegate: IntPreference
    var launchPostDetailFromPush by launchPostDetailFromPushDelegate

    /**
     * 成長記録の通知設定
     */
    private lateinit var growthRecordNotificationDelegate: IntPreference
    var growthRecordNotification by growthRecordNotificationDelegate

    /**
     * プロフィール編集完了フラグ
     */
    private lateinit var profileEditDelegate: IntPreference
    var profileEdit by profileEditDelegate

    /**
     * ホーム画面の作成フラグ
     */
    private lateinit var homeCreatedDelegate: IntPreference
    var homeCreated by homeCreatedDelegate

    /**
     * 成長記録を最後に表示した日
     */
    private lateinit var lastShownDateGrowthRecordDelegate: StringPreference
    var lastShownDateGrowthRecord by lastShownDateGrowthRecordDelegate

    /**
     * ユーザID
     */
    private lateinit var userIdDelegate: StringPreference
    var userId by userIdDelegate

    /**
     * ルームID
     */
    private lateinit var roomIdDelegate: IntPreference
    /**
     * roomId is an Int, while userId above is a String.
     */
    var roomId by roomIdDelegate

    /**
     * ルーム情報
     */
    private lateinit var roomInfoDelegate: StringPreference
    var roomInfo by roomInfoDelegate

    /**
     * ルームタイトル
     */
    private lateinit var roomTitleDelegate: StringPreference
    var roomTitle by roomTitleDelegate

    /**
     * ルーム終了日時
     */
    private lateinit var roomEndedAtDelegate: StringPreference
    var roomEndedAt by roomEndedAtDelegate

    /**
     * 投稿上限の更新フラグ
     */
    private lateinit var postLimitUpdateDelegate: IntPreference
    var postLimitUpdate by postLimitUpdateDelegate

    /**
     * ルームテーマ
     */
    private lateinit var roomThemeDelegate: IntPreference
    var roomTheme by roomThemeDelegate

    /**
     * 投稿説明の表示フラグ
     */
    private lateinit var postExplanationDisplayDelegate: IntPreference
    var postExplanationDisplay by postExplanationDisplayDelegate

    /**
     * ユーザー自己紹介
     */
    private lateinit var userIntroductionDelegate: StringPreference
    var userIntroduction by userIntroductionDelegate

    /**
     * ユーザアイコンURL
     */
    private lateinit var userIconUrlDelegate: StringPreference
    var userIconUrl by userIconUrlDelegate

    /**
     * 最終投稿日時
     */
    private lateinit var lastPostAtDelegate: StringPreference
    var lastPostAt by lastPostAtDelegate

    /**
     * 最終コメント問い合わせ日時
     */
    private lateinit var lastCommentInquiryAtDelegate: StringPreference
    var lastCommentInquiryAt by lastCommentInquiryAtDelegate

    /**
     * 編集者Q&A最終問い合わせ日時
     */
    private lateinit var lastEditorQAInquiryAtDelegate: StringPreference
    var lastEditorQAInquiryAt by lastEditorQAInquiryAtDelegate

    /**
     * 投稿送信日時
     */
    private lateinit var postSendAtDelegate: StringPreference
    var postSendAt by postSendAtDelegate

    /**
     * 最終任意アップデート日
     */
    private lateinit var lastOptionalUpdateDateDelegate: StringPreference
    var lastOptionalUpdateDate by lastOptionalUpdateDateDelegate

    /**
     * グラフ用の子どもの性別
     */
    private lateinit var childrenGenderForGraphDelegate: StringPreference
    var childrenGenderForGraph by childrenGenderForGraphDelegate

    /**
     * BMI計算用の身長
     */
    private lateinit var heightForBmiDelegate: StringPreference
    var heightForBmi by heightForBmiDelegate

    /**
     * ルーム検索表示設定のjson
     */
    private lateinit var roomSearchVisibleJsonDelegate: StringPreference
    /**
     * Raw JSON for roomSearchVisibleJsonModel.
     */
    var roomSearchVisibleJson by roomSearchVisibleJsonDelegate

    val roomSearchVisibleJsonModel: RoomSearchVisibleJsonModel?
        get() {
            // A successful parse does not guarantee both lateinit fields were set. Reading one
            // whose key was absent throws UninitializedPropertyAccessException after this getter
            // has already returned.
            val json = roomSearchVisibleJson ?: return null
            return try {
                getObjectMapper().r(RoomSearchVisibleJsonModel::class.java, json)
            } catch (e: JsonParseException) {
                Timber.c(e)
                null
            }
        }

    /**
     * ハート表示設定のjson
     */
    private lateinit var heartVisibleJsonDelegate: StringPreference
    /**
     * Raw JSON for heartVisibleJsonModel, parsed on every read like the others.
     */
    var heartVisibleJson by heartVisibleJsonDelegate

    val heartVisibleJsonModel: HeartVisibleJsonModel?
        get() {
            val json = heartVisibleJson ?: return null
            return try {
                // HeartVisibleJsonModel has the same shape as RoomSearchVisibleJsonModel but reads
                // different keys, so the two JSON strings are not interchangeable.
                getObjectMapper().r(HeartVisibleJsonModel::class.java, json)
            } catch (e: JsonParseException) {
                Timber.c(e)
                null
            }
        }

    /**
     * setparam URLリストのjson
     */
    private lateinit var setParamUrlListJsonDelegate: StringPreference
    /**
     * Raw JSON for setParamUrlListJsonModel.
     */
    var setParamUrlListJson by setParamUrlListJsonDelegate

    /**
     * パラメータ配信の setparam_url_list のModelを返す
     */
    val setParamUrlListJsonModel: SetParamUrlListJsonModel?
        get() {
            // On success, item is null unless the JSON had an "item" object, and startHours is 0
            // unless "start_hours" was present.
            val json = setParamUrlListJson ?: return null
            return try {
                getObjectMapper().r(SetParamUrlListJsonModel::class.java, json)
            } catch (e: JsonParseException) {
                Timber.c(e)
                null
            }
        }

    /**
     * 新着投稿チェック間隔のjson
     */
    private lateinit var checkNewPostIntervalJsonDelegate: StringPreference
    /**
     * Raw JSON for checkNewPostIntervalJsonModel.
     */
    var checkNewPostIntervalJson by checkNewPostIntervalJsonDelegate

    /**
     * 新着投稿チェック間隔のjsonのModelを返す
     */
    val checkNewPostIntervalJsonModel: CheckNewPostIntervalJsonModel?
        get() {
            // Delay and interval values in the parsed model are Strings. Callers convert them to
            // numbers, and must handle null when a key is missing.
            val json = checkNewPostIntervalJson ?: return null
            return try {
                getObjectMapper().r(CheckNewPostIntervalJsonModel::class.java, json)
            } catch (e: JsonParseException) {
                Timber.c(e)
                null
            }
        }

    /**
     * タマパスURLリストのjson
     */
    private lateinit var tamapassUrlListJsonDelegate: StringPreference
    /**
     * Raw JSON for tamapassUrlListJsonModel. tamapassUrlListJsonDate is kept separately and is not
     * touched by this getter.
     */
    var tamapassUrlListJson by tamapassUrlListJsonDelegate

    val tamapassUrlListJsonModel: TamapassUrlListJsonModel?
        get() {
            // Parsing reuses SetParamUrlListJsonModel.Item for the item field, so the same item
            // keys apply to both JSON documents.
            val json = tamapassUrlListJson ?: return null
            return try {
                getObjectMapper().r(TamapassUrlListJsonModel::class.java, json)
            } catch (e: JsonParseException) {
                Timber.c(e)
                null
            }
        }

    /**
     * タマパスURLリストjsonの更新日
     */
    private lateinit var tamapassUrlListJsonDateDelegate: StringPreference
    var tamapassUrlListJsonDate by tamapassUrlListJsonDateDelegate

    /**
     * 投稿画像の表示オプション
     */
    private lateinit var postImgDisplayOptionDelegate: IntPreference
    var postImgDisplayOption by postImgDisplayOptionDelegate

    /**
     * コミュニティ返信投稿の更新日時
     */
    private lateinit var communityReplyPostsUpdateAtDelegate: StringPreference
    var communityReplyPostsUpdateAt by communityReplyPostsUpdateAtDelegate

    /**
     * コミュニティひ孫記事の更新無効フラグ
     */
    private lateinit var communityGreatGrandChildDisableUpdateFlagDelegate: IntPreference
    var communityGreatGrandChildDisableUpdateFlag by communityGreatGrandChildDisableUpdateFlagDelegate

    /**
     * プロフィール画面で選択中のタブ
     */
    private lateinit var profileSelectedTabDelegate: IntPreference
    var profileSelectedTab by profileSelectedTabDelegate

    /**
     * 最後に起動した日時
     */
    private lateinit var lastStartUpDateDelegate: StringPreference
    var lastStartUpDate by lastStartUpDateDelegate

    /**
     * ルームの記事数
     */
    private lateinit var roomPostCountDelegate: IntPreference
    var roomPostCount by roomPostCountDelegate

    /**
     * レビューを促した最終バージョン
     */
    private lateinit var lastVerPromptedForReviewDelegate: StringPreference
    var lastVerPromptedForReview by lastVerPromptedForReviewDelegate

    /**
     * Reads directly from prefs with a key built from the id, bypassing the delegates. For
     * example, id 3 reads "value_3", and a missing key returns 0. There is no matching setter
     * here, so such keys must be written through edit().
     */
    fun getReviewValue(id: Int): Int {
        return prefs.getInt("value_" + id, 0)
    }

    /**
     * ケアタイマー左の値
     */
    private lateinit var screenCareTimerLeftValueDelegate: IntPreference
    var screenCareTimerLeftValue by screenCareTimerLeftValueDelegate

    /**
     * ケアタイマー右の値
     */
    private lateinit var screenCareTimerRightValueDelegate: IntPreference
    var screenCareTimerRightValue by screenCareTimerRightValueDelegate

    /**
     * 画面
     */
    private lateinit var screenDelegate: IntPreference
    var screen by screenDelegate

    /**
     * 機器の通知設定値
     */
    private lateinit var deviceNotificationSettingValueDelegate: IntPreference
    var deviceNotificationSettingValue by deviceNotificationSettingValueDelegate

    /**
     * ホームの通知許可リクエストを閉じた日
     */
    private lateinit var notificationOptInRequestHomeCloseDateDelegate: StringPreference
    var notificationOptInRequestHomeCloseDate by notificationOptInRequestHomeCloseDateDelegate

    /**
     * お知らせの通知許可リクエストを閉じた日
     */
    private lateinit var notificationOptInRequestNoticeCloseDateDelegate: StringPreference
    var notificationOptInRequestNoticeCloseDate by notificationOptInRequestNoticeCloseDateDelegate

    /**
     * タマパスの競合フラグ
     */
    private lateinit var tamapassConflictFlagDelegate: IntPreference
    var tamapassConflictFlag by tamapassConflictFlagDelegate

    /**
     * タマパスMM登録日
     */
    private lateinit var tamapassMmRegisterDateDelegate: StringPreference
    var tamapassMmRegisterDate by tamapassMmRegisterDateDelegate

    /**
     * タマパス登録日
     */
    private lateinit var tamapassRegisterDateDelegate: StringPreference
    var tamapassRegisterDate by tamapassRegisterDateDelegate

    /**
     * タマパス更新日
     */
    private lateinit var tamapassUpdateDateDelegate: StringPreference
    var tamapassUpdateDate by tamapassUpdateDateDelegate

    /**
     * タマパス会員種別
     */
    private lateinit var tamapassMemberTypeDelegate: StringPreference
    var tamapassMemberType by tamapassMemberTypeDelegate

    /**
     * タマパスアプリ変更フラグ
     */
    private lateinit var tamapassAppChangedFlagDelegate: IntPreference
    var tamapassAppChangedFlag by tamapassAppChangedFlagDelegate

    /**
     * タマパスメッセージを閉じた日
     */
    private lateinit var tamapassMsgClosedDateDelegate: StringPreference
    var tamapassMsgClosedDate by tamapassMsgClosedDateDelegate


    /**
     * Checks the whole wrapped store, so it also reports keys that have no property in this class.
     */
    override fun contains(key: String): Boolean {
        return prefs.contains(key)
    }

    /**
     * Int型のデータ取得
     * @param key キー
     * @param defValue 該当値無いの場合に返す値
     * @return int 該当値
     */
    override fun getInt(key: String, defValue: Int): Int {
        // Every typed getter below returns whatever prefs returns, including defValue when the key
        // is missing. A type mismatch is handled entirely by the wrapped store.
        return prefs.getInt(key, defValue)
    }

    /**
     * String型のデータ取得
     * @param key キー
     * @param defValue 該当値無いの場合に返す値
     * @return String 該当値
     */
    override fun getString(key: String, defValue: String?): String? {
        return prefs.getString(key, defValue)
    }

    /**
     * Boolean型のデータ取得
     * @param key キー
     * @param defValue 該当値無いの場合に返す値
     * @return boolean 該当値
     */
    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        return prefs.getBoolean(key, defValue)
    }

    /**
     * Float型のデータ取得
     * @param key キー
     * @param defValue 該当値無いの場合に返す値
     * @return float 該当値
     */
    override fun getFloat(key: String, defValue: Float): Float {
        return prefs.getFloat(key, defValue)
    }

    /**
     * Long型のデータ取得
     * @param key キー
     * @param defValue 該当値無いの場合に返す値
     * @return long 該当値
     */
    override fun getLong(key: String, defValue: Long): Long {
        return prefs.getLong(key, defValue)
    }

    /**
     * Set型のデータ取得
     * @param key キー
     * @param defValues 該当値無いの場合に返す値
     * @return Set<String> 該当値
     */
    override fun getStringSet(key: String, defValues: Set<String>?): Set<String>? {
        return prefs.getStringSet(key, defValues)
    }

    override fun getAll(): Map<String, *> {
        // Returns the wrapped store's map as is, covering every key and not only those this class
        // declares.
        return prefs.all
    }

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        // Listeners are attached to the wrapped store, so they fire for changes made through
        // edit() here and through any other handle on that store.
        prefs.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener)
    }

    override fun edit(): SharedPreferences.Editor {
        // Returns the wrapped store's editor. Nothing is persisted until commit or apply is called
        // on it, and writes made this way skip the property delegates entirely.
        return prefs.edit()
    }

    /**
     * Jackson target for roomSearchVisibleJson. Each lateinit field is filled from its JSON key
     * through the annotated setter, and reading a field whose key was absent throws
     * UninitializedPropertyAccessException.
     */
    class RoomSearchVisibleJsonModel {
        lateinit var keitaiVisible: RoomSearchVisibleInformation
            @JsonProperty("spmc_registerroom_keitai") set
        lateinit var smartphoneVisible: RoomSearchVisibleInformation
            @JsonProperty("spmc_registerroom_sp") set

        /**
         * visible defaults to 0 and lastupdate_debug to "" when their keys are absent. The public
         * annotated setters below are what let Jackson fill them, since the property setters are
         * private.
         */
        class RoomSearchVisibleInformation {
            var visible: Int = 0
                private set

            var lastupdate_debug: String = ""
                private set

            @JsonProperty("visible")
            fun setVisible(visible: Int) {
                this.visible = visible
            }

            @JsonProperty("lastupdate_debug")
            fun setLastupdate_debug(lastupdateDebug: String) {
                this.lastupdate_debug = lastupdateDebug
            }
        }
    }

    /**
     * Jackson target for heartVisibleJson. Missing keys behave as in RoomSearchVisibleJsonModel:
     * reading the unset lateinit field throws.
     */
    class HeartVisibleJsonModel {
        lateinit var keitaiVisible: HeartVisibleInformation
            @JsonProperty("no35_graph_heart_keitai") set
        lateinit var smartphoneVisible: HeartVisibleInformation
            @JsonProperty("no35_graph_heart_sp") set

        /**
         * Defaults are 0 and "" until the annotated setters are called.
         */
        class HeartVisibleInformation {
            var visible: Int = 0
                private set

            var lastupdate_debug: String = ""
                private set

            @JsonProperty("visible")
            fun setVisible(visible: Int) {
                this.visible = visible
            }

            @JsonProperty("lastupdate_debug")
            fun setLastupdate_debug(lastupdateDebug: String) {
                this.lastupdate_debug = lastupdateDebug
            }
        }
    }

    /**
     * Jackson target for checkNewPostIntervalJson. name and value are plain nullable vars that
     * stay null when absent. terminalSetting is lateinit with a private setter, so reading it
     * before any assignment throws.
     */
    class CheckNewPostIntervalJsonModel {
        var name: String? = null
        var value: String? = null

        lateinit var terminalSetting: TerminalSetting
            private set

        /**
         * Holds both String fields named android and ios and lateinit objects whose setters are
         * annotated with those same key names.
         */
        class TerminalSetting {
            var android: String? = null
            var ios: String? = null

            lateinit var androidSetting: AndroidSetting
                @JsonProperty("android") set
            lateinit var iosSetting: IosSetting
                @JsonProperty("ios") set
        }

        /**
         * Every field is a nullable String. For example, an interval of "300" arrives as text and
         * must be parsed by the caller.
         */
        class AndroidSetting {
            var name: String? = null
            var delay: String? = null
            var interval: String? = null
        }

        /**
         * Same as AndroidSetting but without a name field.
         */
        class IosSetting {
            var delay: String? = null
            var interval: String? = null
        }
    }

    /**
     * Only "version" is read. It stays "" when absent, so an empty string marks a missing version.
     */
    class NewJsonModel {
        var version: String = ""
            private set

        @JsonProperty("version")
        fun setVersion(version: String) {
            this.version = version
        }
    }

    /**
     * Same single-field shape as NewJsonModel, for the ranking JSON.
     */
    class RankingJsonModel {
        var version: String = ""
            private set

        @JsonProperty("version")
        fun setVersion(version: String) {
            this.version = version
        }
    }

    class RssJsonModel {
        /**
         * Unlike the version models, update has no default. Reading it when the JSON had no
         * "update" key throws UninitializedPropertyAccessException.
         */
        lateinit var update: String
            private set

        @JsonProperty("update")
        fun setUpdate(update: String) {
            this.update = update
        }
    }

    /**
     * Defaults are "" and 0 for each field until its annotated setter runs.
     */
    class PostExplanatoryNotesJsonModel {
        var explanatoryNotes: String = ""
            private set

        var displayTypePortrait: Int = 0
            private set

        var displayTypeLandscape: Int = 0
            private set

        @JsonProperty("explanatory_notes")
        fun setExplanatoryNotes(explanatoryNotes: String) {
            this.explanatoryNotes = explanatoryNotes
        }

        @JsonProperty("display_type_portrait")
        fun setDisplayTypePortrait(displayTypePortrait: Int) {
            this.displayTypePortrait = displayTypePortrait
        }

        @JsonProperty("display_type_landscape")
        fun setDisplayTypeLandscape(displayTypeLandscape: Int) {
            this.displayTypeLandscape = displayTypeLandscape
        }
    }

    class NotificationOptInRequestDisplayJsonModel {
        /**
         * Int rather than Boolean. It keeps 0 unless "is_display" supplies a value.
         */
        var isDisplay: Int = 0
            private set

        @JsonProperty("is_display")
        fun setIsDisplay(isDisplay: Int) {
            this.isDisplay = isDisplay
        }
    }

    /**
     * Jackson target for tamapassUrlListJson. type is a plain nullable var, and item reuses the
     * Item class nested in SetParamUrlListJsonModel.
     */
    class TamapassUrlListJsonModel {
        var type: String? = null
        var item: SetParamUrlListJsonModel.Item? = null

        /**
         * startHours here is a String read from "start_hours", whereas SetParamUrlListJsonModel
         * stores the same key as an Int.
         */
        class TamaPassType {

            var startHours: String? = null
                @JsonProperty("start_hours") set

            /**
             * Filled from the "is_support" key as an array of Ints, and stays null when the key is
             * absent.
             */
            var status: IntArray? = null
                @JsonProperty("is_support") set

            var ios: String? = null
        }
    }

    /**
     * Setparamの値を格納する
     */
    class SetParamUrlListJsonModel {

        /**
         * Set only from "start_hours" through setStartHours, and stays 0 otherwise.
         */
        var startHours: Int = 0
            private set

        var urlSchemeStartHours: Int = 0
            private set

        var bodyStartHours: Int = 0
            private set

        var item: Item? = null
            private set

        /**
         * Filled from "version" but private with no getter, so code outside this class cannot read
         * it.
         */
        private var version: String? = null

        @JsonProperty("start_hours")
        fun setStartHours(startHours: Int) {
            this.startHours = startHours
        }

        @JsonProperty("version")
        fun setVersion(version: String) {
            this.version = version
        }

        //JSONの値を格納するためのクラス
        class Item {
            /**
             * Fields come in families of urlscheme, contact, regist and android keys for blood
             * pressure, blood sugar, tamapass and prescription. Each stays null when its key is
             * absent.
             */
            var bloodPressureUrlScheme: String? = null
                private set
            var bloodPressureContact: String? = null
                private set
            var bloodPressureRegist: String? = null
                private set
            var bloodPressureAndroid: String? = null
                private set

            var bloodSugarUrlScheme: String? = null
                private set
            var bloodSugarContact: String? = null
                private set
            var bloodSugarRegist: String? = null
                private set
            var bloodSugarAndroid: String? = null
                private set

            /**
             * The tamapass family adds ios, smartphone and two update-confirm keys on top of the
             * common four.
             */
            var tamapassUrlScheme: String? = null
                private set
            var tamapassContact: String? = null
                private set
            var tamapassRegist: String? = null
                private set
            var tamapassAndroid: String? = null
                private set
            var tamapassIos: String? = null
                private set
            var tamapassSmartphone: String? = null
                private set
            var tamapassAndroidUpdateConfirm: String? = null
                private set
            var tamapassIosUpdateConfirm: String? = null
                private set

            /**
             * 処方箋取り込み
             */
            var prescriptionUrlScheme: String? = null
                private set
            var prescriptionContact: String? = null
                private set
            var prescriptionRegist: String? = null
                private set
            var prescriptionAndroid: String? = null
                private set
            /**
             * Only the prescription family has an android_password key.
             */
            var prescriptionAndroidPassword: String? = null
                private set

            /**
             * Every Item setter takes a non-null String, so a JSON null for any key fails Kotlin's
             * parameter check instead of leaving the field null.
             */
            @JsonProperty("bloodpressure_urlscheme")
            fun setBloodPressureUrlScheme(bloodPressureUrlScheme: String) {
                this.bloodPressureUrlScheme = bloodPressureUrlScheme
            }

            @JsonProperty("bloodpressure_contact")
            fun setBloodPressureContact(bloodPressureContact: String) {
                this.bloodPressureContact = bloodPressureContact
            }

            @JsonProperty("bloodpressure_regist")
            fun setBloodPressureRegist(bloodPressureRegist: String) {
                this.bloodPressureRegist = bloodPressureRegist
            }

            @JsonProperty("bloodpressure_android")
            fun setBloodPressureAndroid(bloodPressureAndroid: String) {
                this.bloodPressureAndroid = bloodPressureAndroid
            }

            @JsonProperty("bloodsugar_urlscheme")
            fun setBloodSugarUrlScheme(bloodSugarUrlScheme: String) {
                this.bloodSugarUrlScheme = bloodSugarUrlScheme
            }

            @JsonProperty("bloodsugar_contact")
            fun setBloodSugarContact(bloodSugarContact: String) {
                this.bloodSugarContact = bloodSugarContact
            }

            @JsonProperty("bloodsugar_regist")
            fun setBloodSugarRegist(bloodSugarRegist: String) {
                this.bloodSugarRegist = bloodSugarRegist
            }

            @JsonProperty("bloodsugar_android")
            fun setBloodSugarAndroid(bloodSugarAndroid: String) {
                this.bloodSugarAndroid = bloodSugarAndroid
            }

            @JsonProperty("tamapass_urlscheme")
            fun setTamapassUrlScheme(tamapassUrlScheme: String) {
                this.tamapassUrlScheme = tamapassUrlScheme
            }

            @JsonProperty("tamapass_contact")
            fun setTamapassContact(tamapassContact: String) {
                this.tamapassContact = tamapassContact
            }

            @JsonProperty("tamapass_regist")
            fun setTamapassRegist(tamapassRegist: String) {
                this.tamapassRegist = tamapassRegist
            }

            @JsonProperty("tamapass_android")
            fun setTamapassAndroid(tamapassAndroid: String) {
                this.tamapassAndroid = tamapassAndroid
            }

            @JsonProperty("tamapass_ios")
            fun setTamapassIos(tamapassIos: String) {
                this.tamapassIos = tamapassIos
            }

            @JsonProperty("tamapass_smartphone")
            fun setTamapassSmartphone(tamapassSmartphone: String) {
                this.tamapassSmartphone = tamapassSmartphone
            }

            @JsonProperty("tamapass_android_update_confirm")
            fun setTamapassAndroidUpdateConfirm(tamapassAndroidUpdateConfirm: String) {
                this.tamapassAndroidUpdateConfirm = tamapassAndroidUpdateConfirm
            }

            @JsonProperty("tamapass_ios_update_confirm")
            fun setTamapassIosUpdateConfirm(tamapassIosUpdateConfirm: String) {
                this.tamapassIosUpdateConfirm = tamapassIosUpdateConfirm
            }
            /**処方箋*/
            @JsonProperty("prescription_urlscheme")
            fun setPrescriptionUrlScheme(prescriptionUrlScheme: String) {
                this.prescriptionUrlScheme = prescriptionUrlScheme
            }

            @JsonProperty("prescription_contact")
            fun setPrescriptionContact(prescriptionContact: String) {
                this.prescriptionContact = prescriptionContact
            }

            @JsonProperty("prescription_regist")
            fun setPrescriptionRegist(prescriptionRegist: String) {
                this.prescriptionRegist = prescriptionRegist
            }

            @JsonProperty("prescription_android")
            fun setPrescriptionAndroid(prescriptionAndroid: String) {
                this.prescriptionAndroid = prescriptionAndroid
            }

            @JsonProperty("prescription_android_password")
            fun setPrescriptionAndroidPassword(prescriptionAndroidPassword: String) {
                this.prescriptionAndroidPassword = prescriptionAndroidPassword
            }
        }

        /**
         * Without an "item" key this is never called, and item stays null.
         */
        @JsonProperty("item")
        fun setItem(item: Item) {
            this.item = item
        }
    }
}
