package jp.co.norvivel.maitama.data.preference

import android.content.Context
import android.content.SharedPreferences
import jp.co.norvivel.maitama.data.preference.util.IntPreference
import jp.co.norvivel.maitama.data.preference.util.StringPreference
import jp.co.norvivel.maitama.data.preference.util.StringSetPreference

// Wraps SharedPreferences and exposes the app's stored values as typed delegated properties.
class Preferences(
    context: Context
) : SharedPreferences {

    /**
     * Constants for values stored in the properties below, kept here so readers and writers agree
     * on them.
     */
    companion object {
        /**
         * These values are what gets written to mamapapa. They persist across app launches, so
         * changing a number would reinterpret values that are already saved.
         */
        const val MAMAPAPA_MAMA = 1

        const val MAMAPAPA_PAPA = 2

        /**
         * The opt status is kept through a StringPreference, so callers must compare it with these
         * strings. For example, the stored value is "1", never the Int 1.
         */
        const val ADVERTISING_ID_OPT_STATUS_OPT_IN = "1"
        const val ADVERTISING_ID_OPT_STATUS_OPT_OUT = "0"
    }

    /**
     * applicationContext keeps a short-lived Context such as an Activity from being held by this
     * long-lived object. Every delegated property and every override below reads and writes this
     * one private file, so a key set through a property is visible through getInt, getString and
     * the rest.
     */
    private val prefs = context.applicationContext
        .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    //==========================
    // 認証情報
    //==========================

    /** 認証トークン */
    var token by StringPreference(prefs)

    /** APIキー */
    var apiKey by StringPreference(prefs)

    /** 端末ID */
    var terminalId by StringPreference(prefs)

    //==========================
    // 各種設定情報
    //==========================

    /** ママ/パパ区分 (MAMAPAPA_MAMA / MAMAPAPA_PAPA) */
    var mamapapa by IntPreference(prefs)

    /** 利用規約バージョン */
    var termsVersion by StringPreference(prefs)

    /** ユーザ移行完了フラグ */
    var migrationFinishFlag by IntPreference(prefs)

    /** 初回メッセージ完了フラグ */
    var firstMessageFinishFlag by IntPreference(prefs)

    /** チュートリアル完了フラグ */
    var tutorialFinishFlag by IntPreference(prefs)

    /** コミュニティチュートリアル完了フラグ */
    var communityTutorialFinishFlag by IntPreference(prefs)

    /** 記録チュートリアル完了フラグ */
    var recordTutorialFinishFlag by IntPreference(prefs)

    /** 記録ハイライトチュートリアルフラグ */
    var recordHighlightTutorialFlag by IntPreference(prefs)

    /** アプリをインストールした日付 */
    var installDate by StringPreference(prefs)

    /** 妊娠登録日時 */
    var ninshinRegisterDate by StringPreference(prefs)

    /** ランキングJSONデータ */
    var rankingJson by StringPreference(prefs)

    /** ランキングJSONデータリクエスト日付 */
    var rankingJsonDate by StringPreference(prefs)

    /** RSSJSONデータ */
    var rssJson by StringPreference(prefs)

    /** RSS取得元種別 */
    var rssJsonType by IntPreference(prefs)

    /** NEWJSONデータ */
    var newJson by StringPreference(prefs)

    /** NEWJSONデータリクエスト日付 */
    var newJsonDate by StringPreference(prefs)

    /** ルーム内投稿説明文JSONデータ */
    var roomPostExplanatoryNotesJson by StringPreference(prefs)

    /** プッシュ通知配信許諾表示JSONデータ */
    var notificationOptInRequestDisplayJson by StringPreference(prefs)

    /** 記事更新日時 */
    var articleUpdateDate by StringPreference(prefs)

    /** 相談 */
    var notificationAdvice by IntPreference(prefs)

    /** 毎日 */
    var notificationDaily by IntPreference(prefs)

    /** お知らせ・マメ知識 */
    var notificationArticle by IntPreference(prefs)

    /** 編集部からの投稿 */
    var notificationEditorialPosts by IntPreference(prefs)

    /** コメント */
    var notificationComment by IntPreference(prefs)

    /** ケア */
    var notificationCare by IntPreference(prefs)

    /** デバイスのプッシュ通知設定 */
    var notificationDevice by IntPreference(prefs)

    /** マスターバージョン */
    var masterVersion by IntPreference(prefs)

    /** ニュース記事取得スクラブフラグ */
    var newsScrubFlg by IntPreference(prefs)

    /** カレンダーチュートリアルフラグ */
    var calendarTutorial by IntPreference(prefs)

    /** 成長投稿日の記事更新日時 */
    var growthUpdateDate by StringPreference(prefs)

    /** 直近起動時のバージョンコード */
    var lastVersionCode by IntPreference(prefs)

    /** ルームの新着コメント通知メッセージ */
    var roomNewNotification by IntPreference(prefs)

    /** ルームの新着編集部へのお悩み相談通知メッセージ */
    var roomNewEditorQANotification by IntPreference(prefs)

    /** プッシュから投稿詳細画面へ遷移するフラグ */
    var launchPostDetailFromPush by IntPreference(prefs)

    /** 成長記録通知 */
    var growthRecordNotification by IntPreference(prefs)

    /** プロフィール編集 */
    var profileEdit by IntPreference(prefs)

    /** TOP画面生成済みフラグ */
    var homeCreated by IntPreference(prefs)

    /** 成長記録最終表示更新日 */
    var lastShownDateGrowthRecord by StringPreference(prefs)

    /** ユーザーID */
    var userId by StringPreference(prefs)

    /** ルームID */
    var roomId by IntPreference(prefs)

    /** ルーム情報 */
    var roomInfo by StringPreference(prefs)

    /** ルームタイトル */
    var roomTitle by StringPreference(prefs)

    /** ルーム終了日 */
    var roomEndedAt by StringPreference(prefs)

    /** 投稿上限数の更新 */
    var postLimitUpdate by IntPreference(prefs)

    /** ルームテーマ */
    var roomTheme by IntPreference(prefs)

    /** ルーム内投稿詳細画面のルーム内投稿説明文表示フラグ */
    var postExplanationDisplay by IntPreference(prefs)

    /** 選択したユーザ自己紹介文 */
    var userIntroduction by StringPreference(prefs)

    /** 選択したユーザニックネーム */
    var userNickname by StringPreference(prefs)

    /** 選択したユーザアイコンURL */
    var userIconUrl by StringPreference(prefs)

    /** 最終お悩み相談投稿日時 */
    var lastPostAt by StringPreference(prefs)

    /** お悩み相談詳細画面　最終コメント投稿日時 */
    var lastCommentInquiryAt by StringPreference(prefs)

    /** 編集部へのお悩み相談詳細画面　最終コメント投稿日時 */
    var lastEditorQAInquiryAt by StringPreference(prefs)

    /** お悩み相談投稿画面遷移前に確認したお悩み相談投稿日時 */
    var beforeCheckPostInquiryAt by StringPreference(prefs)

    /** お悩み送信日時 */
    var postSendAt by StringPreference(prefs)

    /** 任意アップデート最終確認日 */
    var lastOptionalUpdateDate by StringPreference(prefs)

    /** グラフ表示用の子どもの性別 */
    var childrenGenderForGraph by StringPreference(prefs)

    /** BMI 算出用身長 */
    var heightForBmi by StringPreference(prefs)

    /** BMI 算出用体重 */
    var weightForBmi by StringPreference(prefs)

    /** ルーム検索ボタン 表示非表示制御JSON */
    var roomSearchVisibleJson by StringPreference(prefs)

    /** ❤ボタン 表示非表示制御JSON */
    var heartVisibleJson by StringPreference(prefs)

    /** 投稿更新間隔JSON */
    var checkNewPostIntervalJson by StringPreference(prefs)

    /** URLSchemaからWebView起動時のURLにパラメータを設定するURLリスト */
    var setParamUrlListJson by StringPreference(prefs)

    /** WebView起動時のURLリスト */
    var webviewUrlListJson by StringPreference(prefs)

    /** タマパス起動時のURLリスト */
    var tamapassUrlListJson by StringPreference(prefs)

    /** タマパス起動時のURLリスト取得日 */
    var tamapassUrlListJsonDate by StringPreference(prefs)

    /** 投稿画像表示方法 */
    var postImgDisplayOption by IntPreference(prefs)

    /** お悩み返信更新日時 */
    var communityReplyPostsUpdateAt by StringPreference(prefs)

    /** コミュニティ側で曾孫無効化状態更新フラグ */
    var communityGreatGrandChildDisableUpdateFlag by
    IntPreference(prefs)

    /** プロフィール画面で選択されているタブ */
    var profileSelectedTab by IntPreference(prefs)

    /** 最終起動日 */
    var lastStartUpDate by StringPreference(prefs)

    /** アプリ起動回数 */
    var appLaunchCount by IntPreference(prefs)

    /** ルーム内投稿数 */
    var roomPostCount by IntPreference(prefs)

    /** 直近のレビュー依頼を表示したバージョン */
    var lastVerPromptedForReview by StringPreference(prefs)

    /* ===== ケア 設定値 ===== */
    /** ケア画面ボタン表示 */
    var careBtnDisplayOption by IntPreference(prefs)

    /** ケアAdvice表示は表示済みかどうか */
    var careAdviceDisplayOption by IntPreference(prefs)

    /** ケア画面ボタンバッジ表示 */
    var careBtnDisplayBadge by IntPreference(prefs)

    /** ケア妊娠中チュートリアル完了フラグ */
    var carePregnancyTutorial by IntPreference(prefs)

    /** ケア妊娠中ハイライトチュートリアル完了フラグ */
    var carePregnancyHighlightTutorialFinishFlag by IntPreference(prefs)

    /** ケア育児中チュートリアル完了フラグ */
    var careRaiseTutorial by IntPreference(prefs)

    /** ケア育児中ハイライトチュートリアル完了フラグ */
    var careRaiseHighlightTutorialFinishFlag by IntPreference(prefs)

    /** ケア画面多胎表示済み状況 */
    var careMultipleBirthsDisplayOption by IntPreference(prefs)

    /** ケア画面母乳ボタン選択状況 */
    var careBreastMilk by IntPreference(prefs)

    /** ケア画面ミルクボタン選択状況 */
    var careMilk by IntPreference(prefs)

    /** ケア画面搾母乳ボタン選択状況 */
    var careMilking by IntPreference(prefs)

    /** ケア画面離乳食ボタン選択状況 */
    var careFood by IntPreference(prefs)

    /** ケア画面寝るボタン選択状況 */
    var careSleep by IntPreference(prefs)

    /** ケア画面起きるボタン選択状況 */
    var careWakeUp by IntPreference(prefs)

    /** ケア画面うんちボタン選択状況 */
    var carePoop by IntPreference(prefs)

    /** ケア画面おしっこボタン選択状況 */
    var carePee by IntPreference(prefs)

    /** ケア画面入浴ボタン選択状況 */
    var careBath by IntPreference(prefs)

    /** ケア画面体温測定ボタン選択状況 */
    var careBodyTemperature by IntPreference(prefs)

    /** ケア画面服薬ボタン選択状況 */
    var careMedicine by IntPreference(prefs)

    /** ケア画面バックグラウンド経過時間 */
    var careBackgroundTimer by IntPreference(prefs)

    /** ケア画面左タイマー停止 */
    var careLeftTimerStop by IntPreference(prefs)

    /** ケア画面右タイマー停止 */
    var careRightTimerStop by IntPreference(prefs)

    /** ケア画面タイマー開始時の現在時刻 */
    var careTimerStartDateTime by StringPreference(prefs)

    /** ケア画面左タイマー経過時間 */
    var careTimerLeftValue by IntPreference(prefs)

    /** ケア画面左タイマー経過時間 */
    var screenCareTimerLeftValue by IntPreference(prefs)

    /** ケア画面右タイマー経過時間 */
    var careTimerRightValue by IntPreference(prefs)

    /** ケア画面右タイマー経過時間 */
    var screenCareTimerRightValue by IntPreference(prefs)

    /** 時刻選択画面で選択された日時 */
    var careTimerStopTime by StringPreference(prefs)

    /** ケア画面表示BIT */
    var screen by IntPreference(prefs)

    /** ミルク量選択値 */
    var careMilkPickerValue by IntPreference(prefs)

    /** 搾母乳量選択値 */
    var careMilkingPickerValue by IntPreference(prefs)

    /** 体温選択値 */
    var careBodyTemperaturePickerValue by IntPreference(prefs)

    /** 回答済みアンケートID取得済み状況 */
    var isFetchedAnsweredSurveyIds by IntPreference(prefs)

    /** デバイスのプッシュ通知設定 */
    var deviceNotificationSettingValue by IntPreference(prefs)

    /** デバイスのプッシュ通知設定変更有無 */
    var isDevicePushSettingChanged by IntPreference(prefs)

    /** ホーム画面でのプッシュ許諾ダイアログ非表示日時 */
    var notificationOptInRequestHomeCloseDate by StringPreference(prefs)

    /** 「通知」を開いたときの通知：プッシュ許諾ダイアログ非表示日時 */
    var notificationOptInRequestNoticeCloseDate by StringPreference(prefs)

    /** ケア記録データ保存用ID */
    var careRecordIds by StringSetPreference(prefs)

    /** タマパス移行後コミュニティ連携バナー表示フラグ */
    var tamapassConflictFlag by IntPreference(prefs)

    /** タマパス(MM)登録日 */
    var tamapassMmRegisterDate by StringPreference(prefs)

    /** タマパス登録日 */
    var tamapassRegisterDate by StringPreference(prefs)

    /** タマパス更新メッセージ最終表示日付 */
    var tamapassUpdateDate by StringPreference(prefs)

    /** タマパス：会員種別 */
    var tamapassMemberType by StringPreference(prefs)

    /** タマパスサービス更新済みフラグ */
    var tamapassAppChangedFlag by IntPreference(prefs)

    /** 移行フロー用メッセージダイアログ閉じた日付（各再表示フロー） */
    var tamapassMsgClosedDate by StringPreference(prefs)

    /** 広告IDの最終送信日 */
    var advertisingIdLastSentDate by StringPreference(prefs)

    /** 広告IDのオプトステータス */
    var advertisingIdOptStatus by StringPreference(prefs)


    /**
     * The returned map includes the keys behind the typed properties. Treat it as read-only,
     * because changing it does not change what is stored.
     */
    override fun getAll() = prefs.all


    /**
     * The direct getters use the raw key, and they must match the type the key was stored with.
     * Reading a key written by an IntPreference through getString throws ClassCastException
     * instead of returning defValue.
     */
    override fun getBoolean(key: String, defValue: Boolean) =
        prefs.getBoolean(key, defValue)

    override fun getInt(key: String, defValue: Int) =
        prefs.getInt(key, defValue)

    override fun getFloat(key: String, defValue: Float) =
        prefs.getFloat(key, defValue)

    override fun getLong(key: String, defValue: Long) =
        prefs.getLong(key, defValue)

    /**
     * defValue is returned only when the key is absent, and it may be null. A stored value is
     * returned even if it is an empty string.
     */
    override fun getString(key: String, defValue: String?) =
        prefs.getString(key, defValue)

    /**
     * The set handed back is the one held by SharedPreferences. Copy it before changing it and
     * writing it back, or the edit may not be saved.
     */
    override fun getStringSet(key: String, defValues: MutableSet<String>?) =
        prefs.getStringSet(key, defValues)

    /**
     * This tells an absent key apart from a stored value that happens to equal a caller's default.
     * The getters alone cannot tell those two cases apart.
     */
    override fun contains(key: String) = prefs.contains(key)

    /**
     * The listener is called for writes made through the typed properties as well, since they
     * share the file. SharedPreferences holds listeners weakly, so the caller must keep its own
     * reference or callbacks can stop.
     */
    override fun registerOnSharedPreferenceChangeListener(
        listener: SharedPreferences.OnSharedPreferenceChangeListener
    ) {
        prefs.registerOnSharedPreferenceChangeListener(listener)
    }

    /**
     * Pass the same listener instance that was registered. An equal but different object is not
     * removed.
     */
    override fun unregisterOnSharedPreferenceChangeListener(
        listener: SharedPreferences.OnSharedPreferenceChangeListener
    ) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener)
    }

    /**
     * prefs.edit() comes back as a platform type, and the !! makes the declared type a non-null
     * Editor. Edits made through it go into the same file as the typed properties. They are stored
     * only once the caller runs apply() or commit().
     */
    override fun edit() = prefs.edit()!!

}
