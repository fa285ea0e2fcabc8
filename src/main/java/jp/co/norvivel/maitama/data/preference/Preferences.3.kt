/*
 * Wraps an Android SharedPreferences and exposes each stored setting as a typed Kotlin property,
 * read and written through the string, int and stringSet delegates, each keyed by a fixed
 * preference name. The class also implements SharedPreferences itself by forwarding every
 * interface method to the wrapped instance. It can therefore be passed wherever a plain
 * SharedPreferences is expected. Writes made through edit() land in the same store that the
 * delegated properties read. The only constructor state is the wrapped prefs, and a Jackson mapper
 * is built on demand whenever it is requested.
 */
package jp.co.norvivel.maitama.data.preference

import android.content.SharedPreferences
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

/**
 * One prefs instance backs both the delegated properties and the forwarded interface methods, so
 * two Preferences objects built over the same SharedPreferences read and write the same entries.
 */
class Preferences(private val prefs: SharedPreferences) : SharedPreferences {

    // 未知のプロパティがあってもデシリアライズを失敗させない
    private val objectMapper: ObjectMapper
        get() {
            // The getter runs on every access, so each read of objectMapper builds and configures
            // a fresh mapper instead of sharing one; configuration applied to one returned mapper
            // does not carry over to the next read.
            val mapper = jacksonObjectMapper()
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            return mapper
        }

    /**
     * Checks the wrapped store directly, so it reports keys set through the properties below as
     * well as keys written by other code on the same prefs.
     */
    override fun contains(key: String?): Boolean = prefs.contains(key)

    /**
     * Returns the wrapped store's editor, so changes committed through it are visible to the
     * delegated properties on their next read.
     */
    override fun edit(): SharedPreferences.Editor = prefs.edit()

    /**
     * The key string, not the property name, identifies the saved value; renaming the property is
     * harmless, but changing "token" would leave earlier saved values unreachable through this
     * property.
     */
    var token: String? by string(key = "token")

    var apiKey: String? by string(key = "api_key")

    var terminalId: String? by string(key = "terminal_id")

    /**
     * No defaultValue is passed here, so a missing key yields whatever int() falls back to, unlike
     * later entries that pass one explicitly.
     */
    var mamapapa: Int by int(key = "mamapapa")

    var termsVersion: String? by string(key = "terms_version")

    var migrationFinishFlag: Int by int(key = "migration_finish_flag")

    var firstMessageFinishFlag: Int by int(key = "first_message_finish_flag")

    var tutorialFinishFlag: Int by int(key = "tutorial_finish_flag")

    var communityTutorialFinishFlag: Int by int(key = "community_tutorial_finish_flag")

    var recordTutorialFinishFlag: Int by int(key = "record_tutorial_finish_flag")

    /**
     * The property name lacks "Finish", but the stored key ends in "_finish_flag"; code elsewhere
     * that reads the raw key must use the key spelling.
     */
    var recordHighlightTutorialFlag: Int by int(key = "record_highlight_tutorial_finish_flag")

    var installDate: String? by string(key = "install_date")

    var ninshinRegisterDate: String? by string(key = "ninshin_register_date")

    /**
     * Structured content is held as plain text under this key, and the matching date sits under
     * its own key, so the two are read and written as separate values.
     */
    var rankingJson: String? by string(key = "ranking_json")

    var rankingJsonDate: String? by string(key = "ranking_json_date")

    var rssJson: String? by string(key = "rss_json")

    /**
     * Passes defaultValue = 0 explicitly, while several other Int entries above pass none.
     */
    var rssJsonType: Int by int(key = "rss_json_type", defaultValue = 0)

    var newJson: String? by string(key = "new_json")

    var newJsonDate: String? by string(key = "new_json_date")

    /**
     * The key name does not follow the property name, so search by "room_post_caution_display"
     * when tracing raw reads of this entry.
     */
    var roomPostExplanatoryNotesJson: String? by string(key = "room_post_caution_display")

    /**
     * The hyphen is part of the key and must be kept exactly, or the stored value will not be
     * found.
     */
    var notificationOptInRequestDisplayJson: String? by string(key = "notification_opt-in_request_display")

    var articleUpdateDate: String? by string(key = "article_update_date")

    /**
     * The notification entries pass defaultValue = 1, unlike most tutorial and flag entries, which
     * pass 0 or nothing.
     */
    var notificationAdvice: Int by int(key = "notification_advice", defaultValue = 1)

    var notificationDaily: Int by int(key = "notification_daily", defaultValue = 1)

    var notificationArticle: Int by int(key = "notification_article", defaultValue = 1)

    /**
     * Stored under "notification_community_editor_qa", not a key derived from the property name.
     */
    var notificationEditorialPosts: Int by int(key = "notification_community_editor_qa", defaultValue = 1)

    var notificationComment: Int by int(key = "notification_community_comment", defaultValue = 1)

    var notificationCare: Int by int(key = "notification_care", defaultValue = 1)

    var notificationDevice: Int by int(key = "notification_device", defaultValue = 1)

    var masterVersion: Int by int(key = "master_version", defaultValue = 0)

    var newsScrubFlg: Int by int(key = "news_scrub_flg", defaultValue = 0)

    var calendarTutorial: Int by int(key = "calendar_tutorial", defaultValue = 0)

    var growthUpdateDate: String? by string(key = "growth_update_date")

    var lastVersionCode: Int by int(key = "last_version_code", defaultValue = 0)

    //最新のマクロID
    var roomNewNotification: Int by int(key = "room_new_notification", defaultValue = 0)

    //最新の編集部Q＆ID
    var roomNewEditorQANotification: Int by int(key = "room_new_editor_qa_notification", defaultValue = 0)

    var launchPostDetailFromPush: Int by int(key = "launchPostDetailFromPush", defaultValue = 0)

    var growthRecordNotification: Int by int(key = "growth_record_notification", defaultValue = 0)

    var profileEdit: Int by int(key = "profile_edit", defaultValue = 0)

    var homeCreated: Int by int(key = "home_created", defaultValue = 0)

    /**
     * The type stays nullable even though defaultValue is an empty string, so callers still handle
     * a null result.
     */
    var lastShownDateGrowthRecord: String? by string(key = "last_shown_date_growth_record", defaultValue = "")

    // ユーザーのID
    var userId: String? by string(key = "user_id", defaultValue = "")

    /** グロマクID */
    var roomId: Int by int(key = "room_id", defaultValue = 0)

    // マクロ情報
    var roomInfo: String? by string(key = "room_info", defaultValue = "")

    // マクロタイトル
    var roomTitle: String? by string(key = "room_title", defaultValue = "")

    // 閉室日
    var roomEndedAt: String? by string(key = "room_ended_at", defaultValue = "")

    /**
     * The stored key carries a numeric suffix that the property name does not; a different suffix
     * would address a separate entry.
     */
    var postLimitUpdate: Int by int(key = "post_limit_update_550", defaultValue = 0)

    /**
     * The property is named roomTheme, but the key it persists under is "post_list_selected_tab".
     */
    var roomTheme: Int by int(key = "post_list_selected_tab", defaultValue = 0)

    var postExplanationDisplay: Int by int(key = "post_explanation_display", defaultValue = 1)

    var userIntroduction: String? by string(key = "introduction", defaultValue = "")

    var userNickname: String? by string(key = "nickname", defaultValue = "")

    /**
     * From here on some keys are camelCase and others snake_case, so key spelling cannot be
     * inferred from the property name and must be copied as written.
     */
    var userIconUrl: String? by string(key = "userIconUrl", defaultValue = "")

    var lastPostAt: String? by string(key = "lastPostAt", defaultValue = "")

    var lastCommentInquiryAt: String? by string(key = "lastCommentInquiryAt", defaultValue = "")

    var lastEditorQAInquiryAt: String? by string(key = "lastEditorQAInquiryAt", defaultValue = "")

    var beforeCheckPostInquiryAt: String? by string(key = "beforeCheckPostInquiryAt", defaultValue = "")

    var postSendAt: String? by string(key = "postSendAt", defaultValue = "")

    var lastOptionalUpdateDate: String? by string(key = "lastOptionalUpdateDate", defaultValue = "")

    var childrenGenderForGraph: String? by string(key = "childrenGenderForGraph", defaultValue = "")

    var heightForBmi: String? by string(key = "heightForBmi", defaultValue = "")

    var weightForBmi: String? by string(key = "weightForBmi", defaultValue = "")

    var roomSearchVisibleJson: String? by string(key = "room_search_visible_json")

    var heartVisibleJson: String? by string(key = "heart_visible_json")

    var checkNewPostIntervalJson: String? by string(key = "check_new_post_interval_json")

    //set_param_url_list のjson
    var setParamUrlListJson: String? by string(key = "set_param_url_list")

    //webviewで読み込みたいurlのリスト
    var webviewUrlListJson: String? by string(key = "webview_url_list")

    //Tamapassで読み込みたいurlのリスト
    var tamapassUrlListJson: String? by string(key = "tamapass_url_list_json")

    //Tamapassで読み込みたいurlのリストの更新日
    var tamapassUrlListJsonDate: String? by string(key = "tamapass_url_list_json_date")

    var postImgDisplayOption: Int by int(key = "post_img_display_option", defaultValue = 1)

    var communityReplyPostsUpdateAt: String? by string(key = "communityReplyPostsUpdateAt", defaultValue = "")

    var communityGreatGrandChildDisableUpdateFlag: Int by int(key = "communityGreatGrandChildDisableUpdateFlag", defaultValue = 0)

    /**
     * Defaults to 1, not 0, through the defaultValue argument.
     */
    var profileSelectedTab: Int by int(key = "profileSelectedTab", defaultValue = 1)

    var lastStartUpDate: String? by string(key = "lastStartUpDate")

    var appLaunchCount: Int by int(key = "appLaunchCount", defaultValue = 0)

    var roomPostCount: Int by int(key = "roomPostCount", defaultValue = 0)

    var lastVerPromptedForReview: String? by string(key = "lastVerPromptedForReview")

    var careBtnDisplayOption: Int by int(key = "care_btn_display_option", defaultValue = 1)

    var careAdviceDisplayOption: Int by int(key = "care_advice_display_option", defaultValue = 1)

    var careBtnDisplayBadge: Int by int(key = "care_btn_display_badge", defaultValue = 1)

    var carePregnancyTutorial: Int by int(key = "care_pregnancy_tutorial_finish_flag", defaultValue = 0)

    /**
     * Passes no defaultValue, whereas carePregnancyTutorial above passes 0 explicitly.
     */
    var carePregnancyHighlightTutorialFinishFlag: Int by int(key = "care_pregnancy_highlight_tutorial_finish_flag")

    var careRaiseTutorial: Int by int(key = "care_raise_tutorial_finish_flag", defaultValue = 0)

    /**
     * 育児モードのチュートリアル終了フラグ
     */
    var careRaiseHighlightTutorialFinishFlag: Int by int(key = "care_raise_highlight_tutorial_finish_flag")

    var careMultipleBirthsDisplayOption: Int by int(key = "care_multiple_births_display_option", defaultValue = 0)

    var careBreastMilk: Int by int(key = "care_breast_milk", defaultValue = 1)

    var careMilk: Int by int(key = "care_milk", defaultValue = 1)

    var careMilking: Int by int(key = "care_milking", defaultValue = 1)

    var careFood: Int by int(key = "care_food", defaultValue = 1)

    var careSleep: Int by int(key = "care_sleep", defaultValue = 1)

    var careWakeUp: Int by int(key = "care_wake_up", defaultValue = 1)

    var carePoop: Int by int(key = "care_poop", defaultValue = 1)

    var carePee: Int by int(key = "care_pee", defaultValue = 1)

    var careBath: Int by int(key = "care_bath", defaultValue = 1)

    var careBodyTemperature: Int by int(key = "care_body_temperature", defaultValue = 1)

    var careMedicine: Int by int(key = "care_medicine", defaultValue = 1)

    var careBackgroundTimer: Int by int(key = "care_background_timer", defaultValue = 1)

    var careLeftTimerStop: Int by int(key = "care_left_timer_stop", defaultValue = 1)

    var careRightTimerStop: Int by int(key = "care_right_timer_stop", defaultValue = 1)

    var careTimerStartDateTime: String? by string(key = "care_timer_start_date_time", defaultValue = "")

    /**
     * The care timer values and the screen care timer values are kept under separate keys, so
     * writing one pair leaves the other unchanged.
     */
    var careTimerLeftValue: Int by int(key = "care_timer_left_value", defaultValue = 0)

    var screenCareTimerLeftValue: Int by int(key = "screen_care_timer_left_value", defaultValue = 0)

    var careTimerRightValue: Int by int(key = "care_timer_right_value", defaultValue = 0)

    var screenCareTimerRightValue: Int by int(key = "screen_care_timer_right_value", defaultValue = 0)

    var careTimerStopTime: String? by string(key = "care_timer_stop_time", defaultValue = "")

    /**
     * お世話ボタンを表示している画面の保持。
     */
    var screen: Int by int(key = "screen", defaultValue = 0)

    /**
     * The three picker entries each pass a different default (10, 5 and 20) to int(), so every
     * picker starts from its own value.
     */
    var careMilkPickerValue: Int by int(key = "care_milk_quantity", defaultValue = 10)

    var careMilkingPickerValue: Int by int(key = "care_milking_quantity", defaultValue = 5)

    var careBodyTemperaturePickerValue: Int by int(key = "care_body_temperature_quantity", defaultValue = 20)

    var isFetchedAnsweredSurveyIds : Int by int(key="is_fetched_answered_survey_ids", defaultValue = 0)

    var deviceNotificationSettingValue : Int by int(key="device_notification_setting_value", defaultValue = 0)

    var isDevicePushSettingChanged : Int by int(key="is_device_push_setting_changed", defaultValue = 0)

    var notificationOptInRequestHomeCloseDate: String? by string(key = "notification_opt-in_request_home_close_date")

    var notificationOptInRequestNoticeCloseDate: String? by string(key = "notification_opt-in_request_notice_close_date")

    /**
     * Backed by the stringSet delegate and nullable, unlike the String and Int entries above.
     */
    var careRecordIds: Set<String>? by stringSet(key = "care_record_ids")

    /**
     * Uses int() with no defaultValue, as do the other Tamapass flag entries.
     */
    var tamapassConflictFlag: Int by int(key = "tamapass_conflict_flag")

    var tamapassMmRegisterDate: String? by string(key = "tamapass_mm_register_date")

    var tamapassRegisterDate: String? by string(key = "tamapass_register_date")

    var tamapassUpdateDate: String? by string(key = "tamapass_update_date")

    var tamapassMemberType: String? by string(key = "tamapass_member_type")

    var tamapassAppChangedFlag: Int by int(key = "tamapass_app_changed_flag")

    var tamapassMsgClosedDate: String? by string(key = "tamapass_msg_closed_date")

    //IDFAの直近送信日
    var advertisingIdLastSentDate: String? by string(key = "advertising_id_last_sent_date")

    //IDFAのオプトイン状態
    var advertisingIdOptStatus: String? by string(key = "advertising_id_opt_status")

    /**
     * Returns the wrapped store's full map, which includes every key written through the
     * properties above and any key written directly through edit().
     */
    override fun getAll(): MutableMap<String, *> = prefs.all

    override fun getBoolean(key: String?, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    /**
     * Forwarded unchanged, so a caller using this interface method with one of the keys above
     * reads the same value as the matching property.
     */
    override fun getString(key: String?, defValue: String?): String? = prefs.getString(key, defValue)

    /**
     * Returns the wrapped store's set as is; under the SharedPreferences contract, callers must
     * not modify it and should copy it before changing anything.
     */
    override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String>? = prefs.getStringSet(key, defValues)

    override fun getInt(key: String?, defValue: Int): Int = prefs.getInt(key, defValue)

    override fun getLong(key: String?, defValue: Long): Long = prefs.getLong(key, defValue)

    override fun getFloat(key: String?, defValue: Float): Float = prefs.getFloat(key, defValue)

    /**
     * The listener is registered on the wrapped prefs, so callbacks receive that instance rather
     * than this wrapper as their SharedPreferences argument.
     */
    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        prefs.registerOnSharedPreferenceChangeListener(listener)
    }

    /**
     * Unregistration only works when the same listener object that was passed to
     * registerOnSharedPreferenceChangeListener is passed here.
     */
    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
