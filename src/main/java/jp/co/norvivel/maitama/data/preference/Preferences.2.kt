/*
 * Keeps the app's saved settings, flags, dates and cached JSON as properties whose values live in
 * one SharedPreferences. A single SharedPreferencesDelegate is built from that store, and each
 * property gets its delegate from `default(...)`, which is passed that property's declared
 * default. Flags and counters are typed Int, dates and JSON payloads are typed String, and one
 * property is a Set<String>. Most properties are private. homeCreated, lastShownDateGrowthRecord,
 * careRaiseTutorial and careMultipleBirthsDisplayOption are public, so code outside the class
 * reads and writes them directly.
 */
package jp.co.norvivel.maitama.data.preference

import android.content.SharedPreferences

/**
 * Because SharedPreferences is implemented by delegation to preferences, this object can be used
 * directly as a SharedPreferences, and those calls reach the same store that backs every property
 * below.
 */
class Preferences(private val preferences: SharedPreferences) : SharedPreferences by preferences {

	// 各プロパティの値をSharedPreferencesに読み書きするデリゲートを生成する
	private val preferenceVar = SharedPreferencesDelegate(preferences)

	/**
	 * token and apiKey are two separate entries in the same store. Writing one leaves the other as
	 * it was, and the class never checks that both are set.
	 */
	private var token: String by preferenceVar.default("")
	private var apiKey: String by preferenceVar.default("")

	/**
	 * terminalId is a plain String with no format rule here, so whatever a caller assigns is what
	 * later reads return.
	 */
	private var terminalId: String by preferenceVar.default("")

	/**
	 * 妊婦/保護者フラグ
	 */
	private var mamapapa: Int by preferenceVar.default(0)

	private var termsVersion: String by preferenceVar.default("")
	/**
	 * The finish flags are Int, not Boolean, with 0 as the declared default. Nothing here limits
	 * them to 0 or 1, so any Int a caller assigns is stored as is.
	 */
	private var migrationFinishFlag: Int by preferenceVar.default(0)
	private var firstMessageFinishFlag: Int by preferenceVar.default(0)
	private var tutorialFinishFlag: Int by preferenceVar.default(0)
	private var communityTutorialFinishFlag: Int by preferenceVar.default(0)
	private var recordTutorialFinishFlag: Int by preferenceVar.default(0)
	private var recordHighlightTutorialFlag: Int by preferenceVar.default(0)
	/**
	 * Dates in this class are Strings, so their format is set by whoever writes them. Nothing here
	 * parses, compares or checks them.
	 */
	private var installDate: String by preferenceVar.default("")
	private var ninshinRegisterDate: String by preferenceVar.default("")
	/**
	 * rankingJson and its rankingJsonDate sit side by side but are separate entries. Assigning one
	 * leaves the other untouched, so a caller that refreshes the JSON must also write the date to
	 * keep them in step.
	 */
	private var rankingJson: String by preferenceVar.default("")
	private var rankingJsonDate: String by preferenceVar.default("")
	private var rssJson: String by preferenceVar.default("")
	/**
	 * rssJsonType is an Int kept next to the rssJson String. The class doesn't tie them together,
	 * so each has to be assigned on its own.
	 */
	private var rssJsonType: Int by preferenceVar.default(0)
	/**
	 * newJson and newJsonDate follow the same pattern as the ranking pair: two independent
	 * entries.
	 */
	private var newJson: String by preferenceVar.default("")
	private var newJsonDate: String by preferenceVar.default("")
	private var roomPostExplanatoryNotesJson: String by preferenceVar.default("")
	private var notificationOptInRequestDisplayJson: String by preferenceVar.default("")

	private var articleUpdateDate: String by preferenceVar.default("")

	/**
	 * プッシュ通知設定
	 */
	private var notificationAdvice: Int by preferenceVar.default(1) // アドバイス
	/**
	 * プッシュ通知設定
	 */
	private var notificationDaily: Int by preferenceVar.default(1)
	/**
	 * プッシュ通知設定
	 */
	private var notificationArticle: Int by preferenceVar.default(1) // 記事
	/**
	 * プッシュ通知設定
	 */
	private var notificationEditorialPosts: Int by preferenceVar.default(1) // 編集部おすすめ投稿
	/**
	 * プッシュ通知設定
	 */
	private var notificationComment: Int by preferenceVar.default(1) // コメント
	/**
	 * プッシュ通知設定
	 */
	private var notificationCare: Int by preferenceVar.default(1) // ケア
	/**
	 * プッシュ通知設定
	 */
	private var notificationDevice: Int by preferenceVar.default(0) // デバイス連携
	/**
	 * マスターファイルの更新日時UNIX TIME
	 */
	private var masterVersion: Int by preferenceVar.default(0)
	/**
	 * ニュースのスクラブフラグ
	 */
	private var newsScrubFlg: Int by preferenceVar.default(0)
	/**
	 * カレンダーのチュートリアル表示フラグ
	 */
	private var calendarTutorial: Int by preferenceVar.default(0)
	/**
	 * growthUpdateDate is stored as a String like the other dates here, not as a timestamp number.
	 */
	private var growthUpdateDate: String by preferenceVar.default("")
	/**
	 * lastVersionCode is an Int with 0 as its default. A caller comparing it to the running
	 * version code sees 0 until a value has been assigned.
	 */
	private var lastVersionCode: Int by preferenceVar.default(0)


	/**
	 * roomNewNotification is an Int flag with 0 as its default, like the other room flags.
	 */
	private var roomNewNotification: Int by preferenceVar.default(0)


	/**
	 * 編集部ＱＡの未読判定フラグ
	 */
	private var roomNewEditorQANotification: Int by preferenceVar.default(0)
	/**
	 * プッシュ通知からの投稿詳細起動
	 */
	private var launchPostDetailFromPush: Int by preferenceVar.default(0)

	/**
	 * 成長記録の通知フラグ
	 */
	private var growthRecordNotification: Int by preferenceVar.default(0)
	/**
	 * プロフィール編集時
	 */
	private var profileEdit: Int by preferenceVar.default(0)
	/**
	 * homeCreated is public, so outside code reads it and assigns to it directly. Each assignment
	 * goes through the shared delegate into the backing store.
	 */
	var homeCreated: Int by preferenceVar.default(0)

	/**
	 * lastShownDateGrowthRecord is a public String date. Callers own its format, since the class
	 * only passes it to and from the store.
	 */
	var lastShownDateGrowthRecord: String by preferenceVar.default("")

	private var userId: String by preferenceVar.default("")
	/**
	 * roomId is an Int, while userId above is a String, so the two identifiers can't be stored in
	 * the same form.
	 */
	private var roomId: Int by preferenceVar.default(0)
	private var roomInfo: String by preferenceVar.default("")
	private var roomTitle: String by preferenceVar.default("")
	private var roomEndedAt: String by preferenceVar.default("")
	private var postLimitUpdate: Int by preferenceVar.default(0)
	private var roomTheme: Int by preferenceVar.default(0)
	/**
	 * postExplanationDisplay declares 1 as its default, unlike the 0 used by the room flags around
	 * it.
	 */
	private var postExplanationDisplay: Int by preferenceVar.default(1)
	private var userIntroduction: String by preferenceVar.default("")
	private var userNickname: String by preferenceVar.default("")
	private var userIconUrl: String by preferenceVar.default("")
	private var lastPostAt: String by preferenceVar.default("")
	private var lastCommentInquiryAt: String by preferenceVar.default("")
	private var lastEditorQAInquiryAt: String by preferenceVar.default("")
	private var beforeCheckPostInquiryAt: String by preferenceVar.default("")
	private var postSendAt: String by preferenceVar.default("")

	private var lastOptionalUpdateDate: String by preferenceVar.default("")
	private var childrenGenderForGraph: String by preferenceVar.default("")
	/**
	 * heightForBmi and weightForBmi are Strings, so any numeric parsing for a BMI calculation
	 * happens outside this class.
	 */
	private var heightForBmi: String by preferenceVar.default("")
	private var weightForBmi: String by preferenceVar.default("")

	/**
	 * ルーム検索画面の表示条件のJsonを格納。
	 */
	private var roomSearchVisibleJson: String by preferenceVar.default("")
	/**
	 * ハートの機能の表示条件のJsonを格納。
	 */
	private var heartVisibleJson: String by preferenceVar.default("")
	/**
	 * 最新の投稿の取得頻度をJSONに持つ
	 */
	private var checkNewPostIntervalJson: String by preferenceVar.default("")


	/**
	 * setParamUrlListJson holds a JSON list as a String. Nothing here decodes or checks it.
	 */
	private var setParamUrlListJson: String by preferenceVar.default("")

	private var webviewUrlListJson: String by preferenceVar.default("")
	/**
	 * tamapassUrlListJson and tamapassUrlListJsonDate are another JSON-and-date pair that callers
	 * must update together.
	 */
	private var tamapassUrlListJson: String by preferenceVar.default("")
	private var tamapassUrlListJsonDate: String by preferenceVar.default("")

	/** 投稿画像表示オプション */
	private var postImgDisplayOption: Int by preferenceVar.default(0)
	private var communityReplyPostsUpdateAt: String by preferenceVar.default("")

	private var communityGreatGrandChildDisableUpdateFlag: Int by preferenceVar.default(0)

	private var profileSelectedTab: Int by preferenceVar.default(0)

	private var lastStartUpDate : String by preferenceVar.default("")

	/**
	 * appLaunchCount is an Int counter with no increment method. Bumping it means reading the
	 * property and then assigning it, which are two separate accesses to the store.
	 */
	private var appLaunchCount: Int by preferenceVar.default(0)

	private var roomPostCount: Int by preferenceVar.default(0)
	/**
	 * lastVerPromptedForReview is a String, so it holds a version in whatever text form the caller
	 * writes.
	 */
	private var lastVerPromptedForReview: String by preferenceVar.default("")

	/**
	 * ケア系のカスタムイベントフラグ
	 */
	private var careBtnDisplayOption: Int by preferenceVar.default(0)
	/**
	 * ケア系のカスタムイベントフラグ.
	 */
	private var careAdviceDisplayOption: Int by preferenceVar.default(0)
	/**
	 * ケア系のカスタムイベントフラグ
	 */
	private var careBtnDisplayBadge: Int by preferenceVar.default(0)
	/**
	 * ケア系のカスタムイベントフラグ
	 */
	private var carePregnancyTutorial: Int by preferenceVar.default(0)
	/**
	 * ケア系のカスタムイベントフラグ
	 */
	private var carePregnancyHighlightTutorialFinishFlag: Int by preferenceVar.default(0)
	/**
	 * careRaiseTutorial is public, unlike its private neighbours, so code outside the class can
	 * set it directly.
	 */
	var careRaiseTutorial: Int by preferenceVar.default(0)
	/**
	 * ケア系のカスタムイベントフラグ
	 */
	private var careRaiseHighlightTutorialFinishFlag: Int by preferenceVar.default(0)

	/**
	 * careMultipleBirthsDisplayOption is also public and Int-typed with a default of 0.
	 */
	var careMultipleBirthsDisplayOption: Int by preferenceVar.default(0)

	/**
	 * Each care record type has its own Int entry, each with 0 as its default. Adding a type means
	 * adding another delegated property here.
	 */
	private var careBreastMilk: Int by preferenceVar.default(0)
	private var careMilk: Int by preferenceVar.default(0)
	private var careMilking: Int by preferenceVar.default(0)
	private var careFood: Int by preferenceVar.default(0)
	private var careSleep: Int by preferenceVar.default(0)
	private var careWakeUp: Int by preferenceVar.default(0)
	private var carePoop: Int by preferenceVar.default(0)
	private var carePee: Int by preferenceVar.default(0)
	private var careBath: Int by preferenceVar.default(0)
	private var careBodyTemperature: Int by preferenceVar.default(0)
	private var careMedicine: Int by preferenceVar.default(0)

	/**
	 * ケア授乳のバックグラウンドタイマー.
	 */
	private var careBackgroundTimer: Int by preferenceVar.default(0)

	/**
	 * ケア授乳の左ボタンの停止ボタンフラグ.
	 */
	private var careLeftTimerStop: Int by preferenceVar.default(0)

	/**
	 * ケア授乳の右ボタンの停止ボタンフラグ.
	 */
	private var careRightTimerStop: Int by preferenceVar.default(0)

	/**
	 * ケア授乳のタイマー開始日時.
	 */
	private var careTimerStartDateTime: String by preferenceVar.default("")

	/**
	 * ケア授乳のタイマー左ボタンの経過時間.
	 */
	private var careTimerLeftValue: Int by preferenceVar.default(0)

	/**
	 * 画面で表示する左タイマーのカウント値
	 */
	private var screenCareTimerLeftValue: Int by preferenceVar.default(0)
	/**
	 * ケア授乳のタイマー右ボタンの経過時間.
	 */
	private var careTimerRightValue: Int by preferenceVar.default(0)

	/**
	 * 画面で表示する右タイマーのカウント値
	 */
	private var screenCareTimerRightValue: Int by preferenceVar.default(0)
	/**
	 * ケア授乳のタイマー停止日時.
	 */
	private var careTimerStopTime: String by preferenceVar.default("")

	/**
	 * ケア授乳のタイマーの状態を保持.
	 */
	private var screen: Int by preferenceVar.default(0)

	/**
	 * ケア系記録の前回入力値
	 */
	private var careMilkPickerValue: Int by preferenceVar.default(0)
	/**
	 * The picker values are Ints, including the body temperature one, so any scaling to a decimal
	 * reading happens outside this class.
	 */
	private var careMilkingPickerValue: Int by preferenceVar.default(0)
	private var careBodyTemperaturePickerValue: Int by preferenceVar.default(0)

	/**
	 * 回答済みアンケートIDを取得したかどうか.
	 */
	private var isFetchedAnsweredSurveyIds: Int by preferenceVar.default(0)

	/**
	 * お知らせ用のプッシュ通知設定
	 */
	private var deviceNotificationSettingValue: Int by preferenceVar.default(1) // お知らせ

	/**
	 * isDevicePushSettingChanged reads like a Boolean but is stored as an Int with a default of 0,
	 * matching the other flags.
	 */
	private var isDevicePushSettingChanged: Int by preferenceVar.default(0) // 端末のPUSH通知設定

	/**
	 * The two opt-in close dates are separate Strings, one for the home screen and one for
	 * notices, so each is tracked on its own.
	 */
	private var notificationOptInRequestHomeCloseDate: String by preferenceVar.default("")

	private var notificationOptInRequestNoticeCloseDate: String by preferenceVar.default("")

	/**
	 * careRecordIds is the only property typed as a set. Its type is the read-only Set, so
	 * changing it means assigning a new set rather than adding to the one that was read.
	 */
	private var careRecordIds: Set<String> by preferenceVar.default(emptySet<String>())

	/**
	 * Tamapass連携情報のコンフリクトフラグ.
	 */
	private var tamapassConflictFlag: Int by preferenceVar.default(0)

	/**
	 * Tamapass連携mamapapa連携登録日時.
	 */
	private var tamapassMmRegisterDate: String by preferenceVar.default("")

	/**
	 * Tamapass連携登録日時.
	 */
	private var tamapassRegisterDate: String by preferenceVar.default("")

	/**
	 *  Tamapass連携情報更新日時.
	 */
	private var tamapassUpdateDate: String by preferenceVar.default("")

	/**
	 *  Tamapass会員種別.
	 */
	private var tamapassMemberType: String by preferenceVar.default("")

	/**
	 *  Tamapassアプリ遷移フラグ.
	 */
	private var tamapassAppChangedFlag: Int by preferenceVar.default(0)

	/**
	 *  Tamapassメッセージを閉じた日時.
	 */
	private var tamapassMsgClosedDate: String by preferenceVar.default("")

	/**
	 * 広告IDの最終送信日
	 */
	private var advertisingIdLastSentDate: String by preferenceVar.default("")

	/**
	 * 広告IDのOPT設定値
	 */
	private var advertisingIdOptStatus: String by preferenceVar.default("")
}
