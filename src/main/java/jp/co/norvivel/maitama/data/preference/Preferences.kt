/*
 * Keeps the app's persisted settings, flags, counters, dates and server-sent JSON text in the
 * package's default SharedPreferences and exposes each one as a typed Kotlin property. An instance
 * comes from of(context), and every var delegates to a builder in the companion object that pairs
 * a private key string with a default. Properties that hold raw JSON are paired with read-only
 * model properties; each read runs the stored text through parseJson into the nested Jackson data
 * classes and yields null when nothing is stored or the text does not fit. The SharedPreferences
 * interface itself is forwarded to the wrapped instance, alongside two review methods that store
 * ints under keys built at runtime from an id.
 */
package jp.co.norvivel.maitama.data.preference

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.JsonParseException
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JsonMappingException
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import jp.co.norvivel.maitama.data.preference.util.IntPreference
import jp.co.norvivel.maitama.data.preference.util.LongPreference
import jp.co.norvivel.maitama.data.preference.util.StringPreference
import jp.co.norvivel.maitama.data.preference.util.StringSetPreference
import timber.log.Timber

// Wraps SharedPreferences and exposes the app's stored values as typed delegated properties.
class Preferences(private val prefs: SharedPreferences) : SharedPreferences by prefs {

    /**
     * Parsed from heartVisibleJson by heartVisibleJsonModel. The single field is nullable, so with
     * Jackson's Kotlin module an object without "is_visible", or with it set to null, still parses
     * and gives isVisible == null; callers therefore handle three cases (true, false, null), not
     * two.
     */
    data class HeartVisibleJsonModel(
        @JsonProperty("is_visible")
        val isVisible: Boolean?
    )

    /**
     * Shape of the text stored under new_json and read back through newJsonModel. Five fields are
     * non-null (articleUpdateDate, couponList, presentList, newsList, growthUpdateDate); if any is
     * absent the Kotlin module raises a mapping error, parseJson catches it and the whole model
     * becomes null. The four notice lists are nullable, so a payload that omits, say,
     * "balloon_notice_list" still parses with that list null. Dates are kept as raw strings.
     */
    data class NewJsonModel(
        @JsonProperty("article_update_date")
        val articleUpdateDate: String,
        @JsonProperty("coupon_list")
        val couponList: List<Int>,
        @JsonProperty("present_list")
        val presentList: List<Int>,
        @JsonProperty("shop_notice_list")
        val shopList: List<Shops>?,
        @JsonProperty("tamapass_notice_list")
        val tamapassNoticeList: List<TamapassNotices>?,
        @JsonProperty("news_list")
        val newsList: List<News>,
        @JsonProperty("magazine_notice_list")
        val magazineList: List<Magazines>?,
        @JsonProperty("growth_update_date")
        val growthUpdateDate: String,
        @JsonProperty("balloon_notice_list")
        val balloonNoticeList: List<BalloonNotices>?,
    ) {
        /**
         * One balloon notice; every field is required and non-null, so one incomplete entry makes
         * the enclosing NewJsonModel fail to parse as a whole. Kotlin names differ from the JSON
         * keys ("id" becomes balloonNoticeId, "tab_view_id" becomes tabId, "balloon_image_url"
         * becomes imageUrl), so a search for a server key must use the annotation text, not the
         * property name. The from/to mode and month pairs are carried as plain ints with no range
         * checks here.
         */
        data class BalloonNotices(
            @JsonProperty("id")
            val balloonNoticeId: Int,
            @JsonProperty("from_mode")
            val fromMode: Int,
            @JsonProperty("from_month")
            val fromMonth: Int,
            @JsonProperty("to_mode")
            val toMode: Int,
            @JsonProperty("to_month")
            val toMonth: Int,
            @JsonProperty("tab_view_id")
            val tabId: Int,
            @JsonProperty("balloon_image_url")
            val imageUrl: String,
        )

        /**
         * Same five required int fields as Shops and TamapassNotices; only the Kotlin name of the
         * id differs. Each notice list in NewJsonModel therefore keeps its own element type even
         * though the JSON shape is identical.
         */
        data class Magazines(
            @JsonProperty("id") val magazinesId: Int,
            @JsonProperty("from_mode") val fromMode: Int,
            @JsonProperty("from_month") val fromMonth: Int,
            @JsonProperty("to_mode") val toMode: Int,
            @JsonProperty("to_month") val toMonth: Int
        )

        /**
         * Element of the nullable "shop_notice_list"; the list may be null, but each element that
         * is present needs all five ints.
         */
        data class Shops(
            @JsonProperty("id") val shopId: Int,
            @JsonProperty("from_mode") val fromMode: Int,
            @JsonProperty("from_month") val fromMonth: Int,
            @JsonProperty("to_mode") val toMode: Int,
            @JsonProperty("to_month") val toMonth: Int
        )

        /**
         * Element of "tamapass_notice_list"; the same all-fields-required rule as the other notice
         * elements applies.
         */
        data class TamapassNotices(
            @JsonProperty("id") val tamapassNoticeId: Int,
            @JsonProperty("from_mode") val fromMode: Int,
            @JsonProperty("from_month") val fromMonth: Int,
            @JsonProperty("to_mode") val toMode: Int,
            @JsonProperty("to_month") val toMonth: Int
        )

        /**
         * Element of the required "news_list". The id key here is "news_id" rather than "id", and
         * date and url stay as unvalidated strings, so any date parsing or URL checking happens
         * outside this class.
         */
        data class News(
            @JsonProperty("news_id") val newsId: Int,
            @JsonProperty("title") val title: String,
            @JsonProperty("date") val date: String,
            @JsonProperty("url") val url: String
        )
    }

    /**
     * Read through checkNewPostIntervalJsonModel from check_new_post_interval_json. interval is a
     * non-null Int, so a missing key or a non-numeric value such as "abc" makes parseJson return
     * null rather than a default model.
     */
    data class CheckNewPostIntervalJsonModel(
        @JsonProperty("interval")
        val interval: Int,
    )

    /**
     * Wraps the "room_post_caution_display" array stored under room_post_explanatory_notes_json.
     * The list itself is required; an empty array parses to an empty list.
     */
    data class PostExplanatoryNotesJsonModel(
        @JsonProperty("room_post_caution_display")
        val roomPostExplanatoryNotes: List<Notes>
    ) {
        /**
         * One note per room theme. The display window bounds are kept as the strings received;
         * comparing them with the current date is left to callers.
         */
        data class Notes(
            @JsonProperty("room_theme") val roomTheme: Int,
            @JsonProperty("display_start_date") val displayStartDate: String,
            @JsonProperty("display_end_date") val displayEndDate: String
        )
    }

    /**
     * The JSON key contains a hyphen ("notification_opt-in_request_display"), which a Kotlin
     * identifier cannot, so the annotation does the mapping. Parsed only through
     * getNotificationOptInRequestDisplayJsonModel().
     */
    data class NotificationOptInRequestDisplayJsonModel(
        @JsonProperty("notification_opt-in_request_display")
        val notificationOptInRequestDisplay: List<Display>
    ) {
        /**
         * screen is required; display is nullable, so an element without "display" yields null for
         * that field instead of failing the parse.
         */
        data class Display(
            @JsonProperty("screen") val screen: Int,
            @JsonProperty("display") val display: Boolean?
        )
    }

    /**
     * Both ranking lists are required; if either key is missing, rankingJsonModel returns null
     * rather than a model holding just one list.
     */
    data class RankingJsonModel(
            @JsonProperty("ninshin_rankings") val ninshinRankings: List<Article>,
            @JsonProperty("ikuji_rankings") val ikujiRankings: List<Article>) {
        /**
         * Shared by both ranking lists. All three strings are required, so a single article
         * missing "image_url" discards the whole ranking payload.
         */
        data class Article(
                @JsonProperty("title") val title: String,
                @JsonProperty("url") val url: String,
                @JsonProperty("image_url") val imageUrl: String) {
        }
    }

    /**
     * ルーム一覧 検索機能の表示・非表示管理.
     */
    data class RoomSearchVisibleJsonModel(
            @JsonProperty("is_visible") val isVisible: Boolean?) {
    }

    /**
     * マガジン・RSS情報.
     */
    data class RssJsonModel(
            @JsonProperty("header") val header: HeaderItem,
            @JsonProperty("body") val body: BodyItem) {
        /**
        * ヘッダー.
         */
        data class HeaderItem(
                @JsonProperty("status") val status: Int,
                @JsonProperty("message") val message: String) {
        }

        /**
         * ボディ.
         */
        data class BodyItem(
                @JsonProperty("new_rss") val newRss: List<NewRssItem>,
                @JsonProperty("magazine_rss") val magazine: List<MagazineItem>) {
            /**
             * Element of "new_rss". The key "pubDate" is camelCase, unlike the snake_case keys
             * elsewhere, and must stay exactly so to match the payload. All six fields are
             * required strings.
             */
            data class NewRssItem(
                    @JsonProperty("title") val title: String,
                    @JsonProperty("link") val link: String,
                    @JsonProperty("category") val category: String,
                    @JsonProperty("description") val description: String,
                    @JsonProperty("enclosure") val enclosure: String,
                    @JsonProperty("pubDate") val pubDate: String) {
            }

            /**
             * Same six keys as NewRssItem but a separate type for the "magazine_rss" list; a
             * change to one class does not carry over to the other.
             */
            data class MagazineItem(
                    @JsonProperty("title") val title: String,
                    @JsonProperty("link") val link: String,
                    @JsonProperty("category") val category: String,
                    @JsonProperty("description") val description: String,
                    @JsonProperty("enclosure") val enclosure: String,
                    @JsonProperty("pubDate") val pubDate: String) {
            }
        }
    }

    /**
     * Holds the list read through setParamUrlListJsonModel; entries are plain strings with no
     * parsing or normalisation here.
     */
    data class SetParamUrlListJsonModel(
        @JsonProperty("ninshin_ikuji_month_targets")
        val ninshinIkujiMonthTargets: List<String>
    )

    /**
     * タマパスのURLリストデータクラス
     */
    data class TamapassUrlListJsonModel(
        @JsonProperty("pre")
        val pre: PrePost,
        @JsonProperty("post")
        val post: PrePost,
    ) {
        /**
         * Used for both the "pre" and "post" objects of TamapassUrlListJsonModel, which are
         * themselves required. Every field here is nullable, so a payload that supplies only, for
         * example, "ninshin_3" and "default_url" still parses, with the other thirty-five fields
         * null. Keys run ninshin_1..ninshin_10, ikuji_0..ikuji_25 and default_url; note that
         * ninshin starts at 1 while ikuji starts at 0.
         */
        data class PrePost(
            @JsonProperty("ninshin_1")
            val ninshin1: String?,
            @JsonProperty("ninshin_2")
            val ninshin2: String?,
            @JsonProperty("ninshin_3")
            val ninshin3: String?,
            @JsonProperty("ninshin_4")
            val ninshin4: String?,
            @JsonProperty("ninshin_5")
            val ninshin5: String?,
            @JsonProperty("ninshin_6")
            val ninshin6: String?,
            @JsonProperty("ninshin_7")
            val ninshin7: String?,
            @JsonProperty("ninshin_8")
            val ninshin8: String?,
            @JsonProperty("ninshin_9")
            val ninshin9: String?,
            @JsonProperty("ninshin_10")
            val ninshin10: String?,
            @JsonProperty("ikuji_0")
            val ikuji0: String?,
            @JsonProperty("ikuji_1")
            val ikuji1: String?,
            @JsonProperty("ikuji_2")
            val ikuji2: String?,
            @JsonProperty("ikuji_3")
            val ikuji3: String?,
            @JsonProperty("ikuji_4")
            val ikuji4: String?,
            @JsonProperty("ikuji_5")
            val ikuji5: String?,
            @JsonProperty("ikuji_6")
            val ikuji6: String?,
            @JsonProperty("ikuji_7")
            val ikuji7: String?,
            @JsonProperty("ikuji_8")
            val ikuji8: String?,
            @JsonProperty("ikuji_9")
            val ikuji9: String?,
            @JsonProperty("ikuji_10")
            val ikuji10: String?,
            @JsonProperty("ikuji_11")
            val ikuji11: String?,
            @JsonProperty("ikuji_12")
            val ikuji12: String?,
            @JsonProperty("ikuji_13")
            val ikuji13: String?,
            @JsonProperty("ikuji_14")
            val ikuji14: String?,
            @JsonProperty("ikuji_15")
            val ikuji15: String?,
            @JsonProperty("ikuji_16")
            val ikuji16: String?,
            @JsonProperty("ikuji_17")
            val ikuji17: String?,
            @JsonProperty("ikuji_18")
            val ikuji18: String?,
            @JsonProperty("ikuji_19")
            val ikuji19: String?,
            @JsonProperty("ikuji_20")
            val ikuji20: String?,
            @JsonProperty("ikuji_21")
            val ikuji21: String?,
            @JsonProperty("ikuji_22")
            val ikuji22: String?,
            @JsonProperty("ikuji_23")
            val ikuji23: String?,
            @JsonProperty("ikuji_24")
            val ikuji24: String?,
            @JsonProperty("ikuji_25")
            val ikuji25: String?,
            @JsonProperty("default_url")
            val defaultUrl: String?,
        )
    }

    /**
     * Read through webviewUrlListJsonModel; the list is required, so a payload without
     * "webview_targets" yields a null model.
     */
    data class WebviewUrlListJsonModel(
        @JsonProperty("webview_targets") val webviewTargets: List<String>
    )

    /**
     * Holds the public value constants, the factory, the private delegate builders used by every
     * property below, and the private key strings those properties persist under.
     */
    companion object {
        /**
         * Value for a mother in mamapapa. mamapapa is declared with the default 0, so an unset
         * value matches neither MAMAPAPA_MAMA (1) nor MAMAPAPA_PAPA (2); callers comparing against
         * these need a branch for the unset case.
         */
        const val MAMAPAPA_MAMA = 1

        /**
         * Value for a father in mamapapa; see the note on MAMAPAPA_MAMA about the unset default.
         */
        const val MAMAPAPA_PAPA = 2

        /**
         * These values are strings because advertisingIdOptStatus is a string property, so compare
         * them by equality, not as ints. That property is declared with a null default, which
         * matches neither "1" nor "0".
         */
        const val ADVERTISING_ID_OPT_STATUS_OPT_IN = "1"
        const val ADVERTISING_ID_OPT_STATUS_OPT_OUT = "0"

        /**
         * Each call builds a new wrapper around the package's default SharedPreferences, obtained
         * through the application context rather than the Context passed in. Android keeps one
         * SharedPreferences object per file within a process, so separate wrappers see the same
         * data.
         */
        fun of(context: Context) = Preferences(
            PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
        )

        /**
         * Builds the delegate for an Int property; 0 is the default unless a caller passes
         * another, as the care button flags do with 1.
         */
        private inline fun int(key: String, defaultValue: Int = 0) =
            IntPreference(key, defaultValue)

        /**
         * Builds the delegate for a String property with a null default; userId is the only
         * property in this class that passes a different default.
         */
        private inline fun string(key: String, defaultValue: String? = null) =
            StringPreference(key, defaultValue)

        /**
         * Builds the delegate for a string-set property; careRecordIds, tamapassNotices and
         * giftNotices use it, all with the null default.
         */
        private inline fun stringSet(key: String, defaultValue: Set<String>? = null) =
            StringSetPreference(key, defaultValue)

        /**
         * Long keys default to 0.
         */
        private inline fun long(key: String, defaultValue: Long = 0L) =
            LongPreference(key, defaultValue)

        /* ===== キー ===== */
        private const val ACCOUNT_DATE_TIME = "account_date_time"
        /**
         * These string values are the names actually stored in the preferences file. Renaming a
         * constant is harmless, but changing its string leaves previously saved data under the old
         * name, no longer read. Every value must also stay distinct, because two properties
         * sharing one string would read and overwrite the same entry.
         */
        private const val ADVERTISING_ID_LAST_SENT_DATE = "advertising_id_last_sent_date"
        private const val ADVERTISING_ID_OPT_STATUS = "advertising_id_opt_status"
        private const val API_KEY = "api_key"
        private const val APP_LAUNCH_COUNT = "app_launch_count"
        private const val ARTICLE_UPDATE_DATE = "article_update_date"
        private const val BEFORE_CHECK_POST_INQUIRY_AT = "before_check_post_inquiry_at"
        private const val CALENDAR_TUTORIAL = "calendar_tutorial"
        private const val CARE_ADVICE_DISPLAY_OPTION = "care_advice_display_option"
        private const val CARE_BACKGROUND_TIMER = "care_background_timer"
        private const val CARE_BATH = "care_bath"
        private const val CARE_BODY_TEMPERATURE = "care_body_temperature"
        private const val CARE_BODY_TEMPERATURE_PICKER_VALUE = "care_body_temperature_picker_value"
        private const val CARE_BREAST_MILK = "care_breast_milk"
        private const val CARE_BTN_DISPLAY_BADGE = "care_btn_display_badge"
        private const val CARE_BTN_DISPLAY_OPTION = "care_btn_display_option"
        private const val CARE_FOOD = "care_food"
        private const val CARE_LEFT_TIMER_STOP = "care_left_timer_stop"
        private const val CARE_MEDICINE = "care_medicine"
        private const val CARE_MILK = "care_milk"
        private const val CARE_MILKING = "care_milking"
        private const val CARE_MILKING_PICKER_VALUE = "care_milking_picker_value"
        private const val CARE_MILK_PICKER_VALUE = "care_milk_picker_value"
        private const val CARE_MILK_TAKING = "care_milk_taking"
        private const val CARE_MULTIPLE_BIRTHS_DISPLAY_OPTION = "care_multiple_births_display_option"
        private const val CARE_PEE = "care_pee"
        private const val CARE_POOP = "care_poop"
        private const val CARE_PREGNANCY_HIGHLIGHT_TUTORIAL_FINISH_FLAG = "care_pregnancy_highlight_tutorial_finish_flag"
        private const val CARE_PREGNANCY_TUTORIAL = "care_pregnancy_tutorial"
        private const val CARE_RAISE_HIGHLIGHT_TUTORIAL_FINISH_FLAG = "care_raise_highlight_tutorial_finish_flag"
        private const val CARE_RAISE_TUTORIAL = "care_raise_tutorial"
        private const val CARE_RECORD_IDS = "care_record_ids"
        private const val CARE_RIGHT_TIMER_STOP = "care_right_timer_stop"
        private const val CARE_SLEEP = "care_sleep"
        private const val CARE_TIMER_LEFT_VALUE = "care_timer_left_value"
        private const val CARE_TIMER_RIGHT_VALUE = "care_timer_right_value"
        private const val CARE_TIMER_START_DATE_TIME = "care_timer_start_date_time"
        private const val CARE_TIMER_START_IN_PROGRESS = "care_timer_start_in_progress"
        private const val CARE_TIMER_STOP_TIME = "care_timer_stop_time"
        private const val CARE_WAKE_UP = "care_wake_up"
        /**
         * Plain int interval kept apart from the JSON under check_new_post_interval_json; this
         * class never copies one into the other.
         */
        private const val CHECK_NEW_POST_INTERVAL = "check_new_post_interval"
        private const val CHECK_NEW_POST_INTERVAL_JSON = "check_new_post_interval_json"
        private const val CHILDREN_GENDER_FOR_GRAPH = "children_gender_for_graph"
        private const val COMMUNITY_GREAT_GRAND_CHILD_DISABLE_UPDATE_FLAG = "community_great_grand_child_disable_update_flag"
        private const val COMMUNITY_POST_LIST_JSON = "community_post_list_json"
        private const val COMMUNITY_REPLY_POSTS_UPDATE_AT = "community_reply_posts_update_at"
        private const val COMMUNITY_TUTORIAL_FINISH_FLAG = "community_tutorial_finish_flag"
        private const val DEVICE_NOTIFICATION_SETTING_VALUE = "device_notification_setting_value"
        private const val FIRST_MESSAGE_FINISH_FLAG = "first_message_finish_flag"
        private const val GIFT_NOTICES = "gift_notices"
        private const val GROWTH_RECORD_NOTIFICATION = "growth_record_notification"
        private const val GROWTH_UPDATE_DATE = "growth_update_date"
        private const val HAS_UNREAD_MAGAZINE = "has_unread_magazine"
        /**
         * Int flag stored apart from the JSON under heart_visible_json; nothing here derives one
         * from the other.
         */
        private const val HEART_VISIBLE = "heart_visible"
        private const val HEART_VISIBLE_JSON = "heart_visible_json"
        private const val HEIGHT_FOR_BMI = "height_for_bmi"
        private const val HOME_CREATED = "home_created"
        private const val INSTALL_DATE = "install_date"
        private const val IS_DEVICE_PUSH_SETTING_CHANGED = "is_device_push_setting_changed"
        private const val IS_FETCHED_ANSWERED_SURVEY_IDS = "is_fetched_answered_survey_ids"
        private const val IS_SALT_ENCRYPTED = "is_salt_encrypted"
        private const val LAST_COMMENT_INQUIRY_AT = "last_comment_inquiry_at"
        private const val LAST_EDITOR_QAINQUIRY_AT = "last_editor_qainquiry_at"
        private const val LAST_OPTIONAL_UPDATE_DATE = "last_optional_update_date"
        private const val LAST_POST_AT = "last_post_at"
        private const val LAST_POST_INQUIRY_DATE = "last_post_inquiry_date"
        private const val LAST_SHOWN_DATE_GROWTH_RECORD = "last_shown_date_growth_record"
        private const val LAST_START_UP_DATE = "last_start_up_date"
        private const val LAST_VERSION_CODE = "last_version_code"
        private const val LAST_VER_PROMPTED_FOR_REVIEW = "last_ver_prompted_for_review"
        private const val LAUNCH_POST_DETAIL_FROM_PUSH = "launch_post_detail_from_push"
        private const val LAUNCH_TIMELINE_FROM_PUSH = "launch_timeline_from_push"
        private const val MAMAPAPA = "mamapapa"
        /**
         * The stored name is spelled "famale"; it has to stay spelled that way for existing values
         * to keep being read.
         */
        private const val MAMA_FAMALE_FLG = "mama_famale_flg"
        private const val MAMA_QA_LATEST_POSITION = "mama_qa_latest_position"
        private const val MASTER_VERSION = "master_version"
        private const val MIGRATION_FINISH_FLAG = "migration_finish_flag"
        private const val NEWS_SCRUB_FLG = "news_scrub_flg"
        /**
         * Raw text parsed by newJsonModel. NEW_JSON_DATE is a separate entry, and this class does
         * not compare the two.
         */
        private const val NEW_JSON = "new_json"
        private const val NEW_JSON_DATE = "new_json_date"
        private const val NINSHIN_REGISTER_DATE = "ninshin_register_date"
        private const val NOTIFICATION_ADVICE = "notification_advice"
        private const val NOTIFICATION_ARTICLE = "notification_article"
        private const val NOTIFICATION_CARE = "notification_care"
        private const val NOTIFICATION_COMMENT = "notification_comment"
        private const val NOTIFICATION_DAILY = "notification_daily"
        private const val NOTIFICATION_DEVICE = "notification_device"
        private const val NOTIFICATION_EDITORIAL_POSTS = "notification_editorial_posts"
        private const val NOTIFICATION_OPT_IN_REQUEST_DISPLAY_JSON = "notification_opt_in_request_display_json"
        private const val NOTIFICATION_OPT_IN_REQUEST_HOME_CLOSE_DATE = "notification_opt_in_request_home_close_date"
        private const val NOTIFICATION_OPT_IN_REQUEST_NOTICE_CLOSE_DATE = "notification_opt_in_request_notice_close_date"
        /**
         * The only key used with the long builder.
         */
        private const val NOTIFICATION_REQUESTED_TIMESTAMP = "notification_requested_timestamp"
        private const val POST_EXPLANATION_DISPLAY = "post_explanation_display"
        private const val POST_IMG_DISPLAY_OPTION = "post_img_display_option"
        private const val POST_LIMIT_UPDATE = "post_limit_update"
        /**
         * Backs the property named recommendation; the key name and property name do not match, so
         * trace uses by the constant.
         */
        private const val POST_PRODUCT_MSG = "post_product_msg"
        private const val POST_PRODUCT_MSG_CLOSED_DATE = "post_product_msg_closed_date"
        private const val POST_SEND_AT = "post_send_at"
        /**
         * Backs healthTodayProductRecommendData; the YOU_ and RECOMMEND_ variants back
         * healthYouProductRecommendData and healthRecommendProductRecommendData.
         */
        private const val PRODUCT_RECOMMEND_DATA = "product_recommend_data"
        private const val PROFILE_EDIT = "profile_edit"
        private const val PROFILE_SELECTED_TAB = "profile_selected_tab"
        private const val QUESTIONNAIRE_DATE = "questionnaire_date"
        private const val RANKING_JSON = "ranking_json"
        private const val RANKING_JSON_DATE = "ranking_json_date"
        private const val RECOMMEND_PRODUCT_RECOMMEND_DATA = "recommend_product_recommend_data"
        private const val RECORD_HIGHLIGHT_TUTORIAL_FLAG = "record_highlight_tutorial_flag"
        private const val RECORD_TUTORIAL_FINISH_FLAG = "record_tutorial_finish_flag"
        private const val ROOM_ENDED_AT = "room_ended_at"
        private const val ROOM_ID = "room_id"
        private const val ROOM_INFO = "room_info"
        private const val ROOM_NEW_EDITOR_QANOTIFICATION = "room_new_editor_qanotification"
        private const val ROOM_NEW_NOTIFICATION = "room_new_notification"
        private const val ROOM_POST_COUNT = "room_post_count"
        private const val ROOM_POST_EXPLANATORY_NOTES_JSON = "room_post_explanatory_notes_json"
        private const val ROOM_SEARCH_VISIBLE_JSON = "room_search_visible_json"
        private const val ROOM_THEME = "room_theme"
        private const val ROOM_TITLE = "room_title"
        private const val RSS_JSON = "rss_json"
        private const val RSS_JSON_TYPE = "rss_json_type"
        /**
         * Backs the int property named screen.
         */
        private const val SCREEN = "screen"
        private const val SCREEN_CARE_TIMER_LEFT_VALUE = "screen_care_timer_left_value"
        private const val SCREEN_CARE_TIMER_RIGHT_VALUE = "screen_care_timer_right_value"
        private const val SET_PARAM_URL_LIST_JSON = "set_param_url_list_json"
        private const val SHOW_OPT_IN_DIALOG_FLG = "show_opt_in_dialog_flg"
        private const val SIGN_IN = "sign_in"
        private const val SPLASH_VIEW_FLAG = "splash_view_flag"
        /**
         * Backs tamagramIsPlaying; the key name and property name differ.
         */
        private const val TAMAGRAM_NOW_PLAY = "tamagram_now_play"
        private const val TAMAPASS_APP_CHANGED_FLAG = "tamapass_app_changed_flag"
        private const val TAMAPASS_CONFLICT_FLAG = "tamapass_conflict_flag"
        private const val TAMAPASS_MEMBER_TYPE = "tamapass_member_type"
        private const val TAMAPASS_MM_REGISTER_DATE = "tamapass_mm_register_date"
        private const val TAMAPASS_MSG_CLOSED_DATE = "tamapass_msg_closed_date"
        private const val TAMAPASS_NOTICES = "tamapass_notices"
        private const val TAMAPASS_REGISTER_DATE = "tamapass_register_date"
        private const val TAMAPASS_UPDATE_DATE = "tamapass_update_date"
        private const val TAMAPASS_URL_LIST_JSON = "tamapass_url_list_json"
        private const val TAMAPASS_URL_LIST_JSON_DATE = "tamapass_url_list_json_date"
        private const val TERMINAL_ID = "terminal_id"
        private const val TERMS_VERSION = "terms_version"
        private const val TOKEN = "token"
        private const val TOTAL_NEWS_COUNT = "total_news_count"
        private const val TOTAL_NEW_VORTEX_COUNT = "total_new_vortex_count"
        private const val TOTAL_TAMAPASS_NOTICE_COUNT = "total_tamapass_notice_count"
        private const val TUTORIAL_FINISH_FLAG = "tutorial_finish_flag"
        private const val UPDATE_DATE = "update_date"
        private const val USER_ICON_URL = "user_icon_url"
        private const val USER_ID = "user_id"
        private const val USER_INTRODUCTION = "user_introduction"
        private const val USER_NICKNAME = "user_nickname"
        private const val WEBVIEW_URL_LIST_JSON = "webview_url_list_json"
        private const val WEIGHT_FOR_BMI = "weight_for_bmi"
        private const val YOU_PRODUCT_RECOMMEND_DATA = "you_product_recommend_data"
    }

    // 未知のプロパティがあってもデシリアライズを失敗させない
    private val objectMapper: ObjectMapper
        get() {
            // This is a getter, not a stored field: every access builds a new mapper with the
            // Kotlin module registered, so each parseJson call pays that setup cost. The Kotlin
            // module lets Jackson call the data classes' constructors and apply their nullability.
            val mapper = jacksonObjectMapper()
            // Only extra keys are tolerated; missing required fields or wrong types still fail and
            // come back as null from parseJson. For example {"interval":5,"unit":"s"} parses to
            // CheckNewPostIntervalJsonModel(5).
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            return mapper
        }

    //==========================
    // 認証情報
    //==========================

    /** 認証トークン */
    var token by string(TOKEN)

    /** APIキー */
    var apiKey by string(API_KEY)

    /** 端末ID */
    var terminalId by string(TERMINAL_ID)

    //==========================
    // 各種設定情報
    //==========================

    /** ママ/パパ区分 (MAMAPAPA_MAMA / MAMAPAPA_PAPA) */
    var mamapapa by int(MAMAPAPA)

    /** 利用規約バージョン */
    var termsVersion by string(TERMS_VERSION)

    /** ユーザ移行完了フラグ */
    var migrationFinishFlag by int(MIGRATION_FINISH_FLAG)

    /** 初回メッセージ完了フラグ */
    var firstMessageFinishFlag by int(FIRST_MESSAGE_FINISH_FLAG)

    /** チュートリアル完了フラグ */
    var tutorialFinishFlag by int(TUTORIAL_FINISH_FLAG, 0)

    /** コミュニティチュートリアル完了フラグ */
    var communityTutorialFinishFlag by int(COMMUNITY_TUTORIAL_FINISH_FLAG)

    /** 記録チュートリアル完了フラグ */
    var recordTutorialFinishFlag by int(RECORD_TUTORIAL_FINISH_FLAG)

    /** 記録ハイライトチュートリアルフラグ */
    var recordHighlightTutorialFlag by int(RECORD_HIGHLIGHT_TUTORIAL_FLAG)

    /** アプリをインストールした日付 */
    var installDate by string(INSTALL_DATE)

    /** 妊娠登録日時 */
    var ninshinRegisterDate by string(NINSHIN_REGISTER_DATE)

    /** ランキングJSONデータ */
    var rankingJson by string(RANKING_JSON)

    /** ランキングJSONデータリクエスト日付 */
    var rankingJsonDate by string(RANKING_JSON_DATE)

    /** RSSJSONデータ */
    var rssJson by string(RSS_JSON)

    /** RSS取得元種別 */
    var rssJsonType by int(RSS_JSON_TYPE)

    /** NEWJSONデータ */
    var newJson by string(NEW_JSON)

    /** NEWJSONデータリクエスト日付 */
    var newJsonDate by string(NEW_JSON_DATE)

    /** ルーム内投稿説明文JSONデータ */
    var roomPostExplanatoryNotesJson by string(ROOM_POST_EXPLANATORY_NOTES_JSON)

    /** プッシュ通知配信許諾表示JSONデータ */
    var notificationOptInRequestDisplayJson by string(NOTIFICATION_OPT_IN_REQUEST_DISPLAY_JSON)

    /** 記事更新日時 */
    var articleUpdateDate by string(ARTICLE_UPDATE_DATE)

    /** 相談 */
    var notificationAdvice by int(NOTIFICATION_ADVICE)

    /** 毎日 */
    var notificationDaily by int(NOTIFICATION_DAILY)

    /** お知らせ・マメ知識 */
    var notificationArticle by int(NOTIFICATION_ARTICLE)

    /** 編集部からの投稿 */
    var notificationEditorialPosts by int(NOTIFICATION_EDITORIAL_POSTS)

    /** コメント */
    var notificationComment by int(NOTIFICATION_COMMENT)

    /** ケア */
    var notificationCare by int(NOTIFICATION_CARE)

    /** デバイスのプッシュ通知設定 */
    var notificationDevice by int(NOTIFICATION_DEVICE)

    /** マスターバージョン */
    var masterVersion by int(MASTER_VERSION)

    /** ニュース記事取得スクラブフラグ */
    var newsScrubFlg by int(NEWS_SCRUB_FLG)

    /** カレンダーチュートリアルフラグ */
    var calendarTutorial by int(CALENDAR_TUTORIAL)

    /** 成長投稿日の記事更新日時 */
    var growthUpdateDate by string(GROWTH_UPDATE_DATE)

    /** 直近起動時のバージョンコード */
    var lastVersionCode by int(LAST_VERSION_CODE)

    /** ルームの新着コメント通知メッセージ */
    var roomNewNotification by int(ROOM_NEW_NOTIFICATION)

    /** ルームの新着編集部へのお悩み相談通知メッセージ */
    var roomNewEditorQANotification by int(ROOM_NEW_EDITOR_QANOTIFICATION)

    /** プッシュから投稿詳細画面へ遷移するフラグ */
    var launchPostDetailFromPush by int(LAUNCH_POST_DETAIL_FROM_PUSH)

    /** 成長記録通知 */
    var growthRecordNotification by int(GROWTH_RECORD_NOTIFICATION)

    /** プロフィール編集 */
    var profileEdit by int(PROFILE_EDIT)

    /** TOP画面生成済みフラグ */
    var homeCreated by int(HOME_CREATED)

    /** 成長記録最終表示更新日 */
    var lastShownDateGrowthRecord by string(LAST_SHOWN_DATE_GROWTH_RECORD)

    /** ユーザーID */
    var userId by string(USER_ID, "")

    /** ルームID */
    var roomId by int(ROOM_ID)

    /** ルーム情報 */
    var roomInfo by string(ROOM_INFO)

    /** ルームタイトル */
    var roomTitle by string(ROOM_TITLE)

    /** ルーム終了日 */
    var roomEndedAt by string(ROOM_ENDED_AT)

    /** 投稿上限数の更新 */
    var postLimitUpdate by int(POST_LIMIT_UPDATE)

    /** ルームテーマ */
    var roomTheme by int(ROOM_THEME)

    /** ルーム内投稿詳細画面のルーム内投稿説明文表示フラグ */
    var postExplanationDisplay by int(POST_EXPLANATION_DISPLAY)

    /** 選択したユーザ自己紹介文 */
    var userIntroduction by string(USER_INTRODUCTION)

    /** 選択したユーザニックネーム */
    var userNickname by string(USER_NICKNAME)

    /** 選択したユーザアイコンURL */
    var userIconUrl by string(USER_ICON_URL)

    /** 最終お悩み相談投稿日時 */
    var lastPostAt by string(LAST_POST_AT)

    /** お悩み相談詳細画面　最終コメント投稿日時 */
    var lastCommentInquiryAt by string(LAST_COMMENT_INQUIRY_AT)

    /** 編集部へのお悩み相談詳細画面　最終コメント投稿日時 */
    var lastEditorQAInquiryAt by string(LAST_EDITOR_QAINQUIRY_AT)

    /** お悩み相談投稿画面遷移前に確認したお悩み相談投稿日時 */
    var beforeCheckPostInquiryAt by string(BEFORE_CHECK_POST_INQUIRY_AT)

    /** お悩み送信日時 */
    var postSendAt by string(POST_SEND_AT)

    /** 任意アップデート最終確認日 */
    var lastOptionalUpdateDate by string(LAST_OPTIONAL_UPDATE_DATE)

    /** グラフ表示用の子どもの性別 */
    var childrenGenderForGraph by string(CHILDREN_GENDER_FOR_GRAPH)

    /** BMI 算出用身長 */
    var heightForBmi by string(HEIGHT_FOR_BMI)

    /** BMI 算出用体重 */
    var weightForBmi by string(WEIGHT_FOR_BMI)

    /** ルーム検索ボタン 表示非表示制御JSON */
    var roomSearchVisibleJson by string(ROOM_SEARCH_VISIBLE_JSON)

    /** ❤ボタン 表示非表示制御JSON */
    var heartVisibleJson by string(HEART_VISIBLE_JSON)

    /** 投稿更新間隔JSON */
    var checkNewPostIntervalJson by string(CHECK_NEW_POST_INTERVAL_JSON)

    /** URLSchemaからWebView起動時のURLにパラメータを設定するURLリスト */
    var setParamUrlListJson by string(SET_PARAM_URL_LIST_JSON)

    /** WebView起動時のURLリスト */
    var webviewUrlListJson by string(WEBVIEW_URL_LIST_JSON)

    /** タマパス起動時のURLリスト */
    var tamapassUrlListJson by string(TAMAPASS_URL_LIST_JSON)

    /** タマパス起動時のURLリスト取得日 */
    var tamapassUrlListJsonDate by string(TAMAPASS_URL_LIST_JSON_DATE)

    /** 投稿画像表示方法 */
    var postImgDisplayOption by int(POST_IMG_DISPLAY_OPTION)

    /** お悩み返信更新日時 */
    var communityReplyPostsUpdateAt by string(COMMUNITY_REPLY_POSTS_UPDATE_AT)

    /** コミュニティ側で曾孫無効化状態更新フラグ */
    var communityGreatGrandChildDisableUpdateFlag by int(COMMUNITY_GREAT_GRAND_CHILD_DISABLE_UPDATE_FLAG)

    /** プロフィール画面で選択されているタブ */
    var profileSelectedTab by int(PROFILE_SELECTED_TAB)

    /** 最終起動日 */
    var lastStartUpDate by string(LAST_START_UP_DATE)

    /** アプリ起動回数 */
    var appLaunchCount by int(APP_LAUNCH_COUNT)

    /** ルーム内投稿数 */
    var roomPostCount by int(ROOM_POST_COUNT)

    /** 直近のレビュー依頼を表示したバージョン */
    var lastVerPromptedForReview by string(LAST_VER_PROMPTED_FOR_REVIEW)

    /* ===== ケア 設定値 ===== */
    /** ケア画面ボタン表示 */
    var careBtnDisplayOption by int(CARE_BTN_DISPLAY_OPTION, 1)

    /** ケアAdvice表示は表示済みかどうか */
    var careAdviceDisplayOption by int(CARE_ADVICE_DISPLAY_OPTION, 1)

    /** ケア画面ボタンバッジ表示 */
    var careBtnDisplayBadge by int(CARE_BTN_DISPLAY_BADGE, 1)

    /** ケア妊娠中チュートリアル完了フラグ */
    var carePregnancyTutorial by int(CARE_PREGNANCY_TUTORIAL)

    /** ケア妊娠中ハイライトチュートリアル完了フラグ */
    var carePregnancyHighlightTutorialFinishFlag by int(CARE_PREGNANCY_HIGHLIGHT_TUTORIAL_FINISH_FLAG)

    /** ケア育児中チュートリアル完了フラグ */
    var careRaiseTutorial by int(CARE_RAISE_TUTORIAL)

    /** ケア育児中ハイライトチュートリアル完了フラグ */
    var careRaiseHighlightTutorialFinishFlag by int(CARE_RAISE_HIGHLIGHT_TUTORIAL_FINISH_FLAG)

    /** ケア画面多胎表示済み状況 */
    var careMultipleBirthsDisplayOption by int(CARE_MULTIPLE_BIRTHS_DISPLAY_OPTION)

    /** ケア画面母乳ボタン選択状況 */
    var careBreastMilk by int(CARE_BREAST_MILK, 1)

    /** ケア画面ミルクボタン選択状況 */
    var careMilk by int(CARE_MILK, 1)

    /** ケア画面搾母乳ボタン選択状況 */
    var careMilking by int(CARE_MILKING, 1)

    /** ケア画面離乳食ボタン選択状況 */
    var careFood by int(CARE_FOOD, 1)

    /** ケア画面寝るボタン選択状況 */
    var careSleep by int(CARE_SLEEP, 1)

    /** ケア画面起きるボタン選択状況 */
    var careWakeUp by int(CARE_WAKE_UP, 1)

    /** ケア画面うんちボタン選択状況 */
    var carePoop by int(CARE_POOP, 1)

    /** ケア画面おしっこボタン選択状況 */
    var carePee by int(CARE_PEE, 1)

    /** ケア画面入浴ボタン選択状況 */
    var careBath by int(CARE_BATH, 1)

    /** ケア画面体温測定ボタン選択状況 */
    var careBodyTemperature by int(CARE_BODY_TEMPERATURE, 1)

    /** ケア画面服薬ボタン選択状況 */
    var careMedicine by int(CARE_MEDICINE, 1)

    /** ケア画面バックグラウンド経過時間 */
    var careBackgroundTimer by int(CARE_BACKGROUND_TIMER)

    /** ケア画面左タイマー停止 */
    var careLeftTimerStop by int(CARE_LEFT_TIMER_STOP, 1)

    /** ケア画面右タイマー停止 */
    var careRightTimerStop by int(CARE_RIGHT_TIMER_STOP, 1)

    /** ケア画面タイマー開始時の現在時刻 */
    var careTimerStartDateTime by string(CARE_TIMER_START_DATE_TIME)

    /** ケア画面左タイマー経過時間 */
    var careTimerLeftValue by int(CARE_TIMER_LEFT_VALUE)

    /** ケア画面左タイマー経過時間 */
    var screenCareTimerLeftValue by int(SCREEN_CARE_TIMER_LEFT_VALUE)

    /** ケア画面右タイマー経過時間 */
    var careTimerRightValue by int(CARE_TIMER_RIGHT_VALUE)

    /** ケア画面右タイマー経過時間 */
    var screenCareTimerRightValue by int(SCREEN_CARE_TIMER_RIGHT_VALUE)

    /** 時刻選択画面で選択された日時 */
    var careTimerStopTime by string(CARE_TIMER_STOP_TIME)

    /** ケア画面表示BIT */
    var screen by int(SCREEN)

    /** ミルク量選択値 */
    var careMilkPickerValue by int(CARE_MILK_PICKER_VALUE)

    /** 搾母乳量選択値 */
    var careMilkingPickerValue by int(CARE_MILKING_PICKER_VALUE)

    /** 体温選択値 */
    var careBodyTemperaturePickerValue by int(CARE_BODY_TEMPERATURE_PICKER_VALUE)

    /** 回答済みアンケートID取得済み状況 */
    var isFetchedAnsweredSurveyIds by int(IS_FETCHED_ANSWERED_SURVEY_IDS)

    /** デバイスのプッシュ通知設定 */
    var deviceNotificationSettingValue by int(DEVICE_NOTIFICATION_SETTING_VALUE)

    /** デバイスのプッシュ通知設定変更有無 */
    var isDevicePushSettingChanged by int(IS_DEVICE_PUSH_SETTING_CHANGED)

    /** ホーム画面でのプッシュ許諾ダイアログ非表示日時 */
    var notificationOptInRequestHomeCloseDate by string(NOTIFICATION_OPT_IN_REQUEST_HOME_CLOSE_DATE)

    /** 「通知」を開いたときの通知：プッシュ許諾ダイアログ非表示日時 */
    var notificationOptInRequestNoticeCloseDate by string(NOTIFICATION_OPT_IN_REQUEST_NOTICE_CLOSE_DATE)

    /** ケア記録データ保存用ID */
    var careRecordIds by stringSet(CARE_RECORD_IDS)

    /** タマパス移行後コミュニティ連携バナー表示フラグ */
    var tamapassConflictFlag by int(TAMAPASS_CONFLICT_FLAG, 0)

    /** タマパス(MM)登録日 */
    var tamapassMmRegisterDate by string(TAMAPASS_MM_REGISTER_DATE)

    /** タマパス登録日 */
    var tamapassRegisterDate by string(TAMAPASS_REGISTER_DATE)

    /** タマパス更新メッセージ最終表示日付 */
    var tamapassUpdateDate by string(TAMAPASS_UPDATE_DATE)

    /** タマパス：会員種別 */
    var tamapassMemberType by string(TAMAPASS_MEMBER_TYPE)

    /** タマパスサービス更新済みフラグ */
    var tamapassAppChangedFlag by int(TAMAPASS_APP_CHANGED_FLAG)

    /** 移行フロー用メッセージダイアログ閉じた日付（各再表示フロー） */
    var tamapassMsgClosedDate by string(TAMAPASS_MSG_CLOSED_DATE)

    /** 広告IDの最終送信日 */
    var advertisingIdLastSentDate by string(ADVERTISING_ID_LAST_SENT_DATE)

    /** 広告IDのオプトステータス */
    var advertisingIdOptStatus by string(ADVERTISING_ID_OPT_STATUS)

    /**
     * Int flag stored under tamagram_now_play with a declared default of 0.
     */
    var tamagramIsPlaying by int(TAMAGRAM_NOW_PLAY, 0)

    /**
     * Date text whose format is whatever the caller writes; nothing in this class parses it.
     */
    var questionnaireDate by string(QUESTIONNAIRE_DATE)

    /**
     * String set with the null default passed to the builder.
     */
    var tamapassNotices by stringSet(TAMAPASS_NOTICES)

    /**
     * The explicit 0 equals the int builder's own default, so passing it changes nothing.
     */
    var totalTamapassNoticeCount by int(
        TOTAL_TAMAPASS_NOTICE_COUNT, 0
    )

    /**
     * Counter declared with 0 as its default.
     */
    var totalNewsCount by int(TOTAL_NEWS_COUNT, 0)

    /**
     * Stored as an int rather than a Boolean, so readers compare against a number; 0 is the
     * declared default.
     */
    var hasUnreadMagazine by int(HAS_UNREAD_MAGAZINE, 0)

    /**
     * Stored under update_date, separate from articleUpdateDate and growthUpdateDate, which have
     * their own keys.
     */
    var updateDate by string(UPDATE_DATE)

    /**
     * Unlike the int flags around it, this flag is a String, so checks on it compare text.
     */
    var splashViewFlag by string(SPLASH_VIEW_FLAG)

    /**
     * Declared default 0; read and written independently of checkNewPostIntervalJsonModel.
     */
    var checkNewPostInterval by int(CHECK_NEW_POST_INTERVAL, 0)

    /**
     * Declared default 0; independent of heartVisibleJsonModel.
     */
    var heartVisible by int(HEART_VISIBLE, 0)

    /**
     * Counter declared with 0 as its default.
     */
    var totalNewVortexCount by int(TOTAL_NEW_VORTEX_COUNT, 0)

    /**
     * String set with the null default, like tamapassNotices.
     */
    var giftNotices by stringSet(GIFT_NOTICES)

    /**
     * Date text stored under post_product_msg_closed_date; nothing here parses it.
     */
    var postProductMsgClosedDate by string(POST_PRODUCT_MSG_CLOSED_DATE)

    /**
     * Stored under post_product_msg, not under a key named after the property.
     */
    var recommendation by string(POST_PRODUCT_MSG)

    /**
     * Stored under product_recommend_data.
     */
    var healthTodayProductRecommendData by string(PRODUCT_RECOMMEND_DATA)

    /**
     * Stored under you_product_recommend_data.
     */
    var healthYouProductRecommendData by string(YOU_PRODUCT_RECOMMEND_DATA)

    /**
     * Stored under recommend_product_recommend_data.
     */
    var healthRecommendProductRecommendData by string(RECOMMEND_PRODUCT_RECOMMEND_DATA)

    /**
     * A String property, not a Boolean or int, despite the name.
     */
    var signIn by string(SIGN_IN)

    /**
     * Date-time text; the format is set by whoever writes it.
     */
    var accountDateTime by string(ACCOUNT_DATE_TIME)

    /**
     * Date text; the format is set by whoever writes it.
     */
    var lastPostInquiryDate by string(LAST_POST_INQUIRY_DATE)

    /**
     * Int flag with the builder's default of 0.
     */
    var showOptInDialogFlg by int(SHOW_OPT_IN_DIALOG_FLG)

    /**
     * Int flag with the builder's default of 0.
     */
    var launchTimelineFromPush by int(LAUNCH_TIMELINE_FROM_PUSH)

    /**
     * Raw JSON text with no parsed model in this class; callers parse it themselves.
     */
    var communityPostListJson by string(COMMUNITY_POST_LIST_JSON)

    /**
     * Held as a String even though the name reads like a flag.
     */
    var careTimerStartInProgress by string(CARE_TIMER_START_IN_PROGRESS)

    /**
     * Held as a String with the null default.
     */
    var careMilkTaking by string(CARE_MILK_TAKING)

    /**
     * Int flag with the builder's default of 0.
     */
    var isSaltEncrypted by int(IS_SALT_ENCRYPTED)

    /**
     * The only Long property; it uses the long builder with a declared default of 0L.
     */
    var notificationRequestedTimestamp by long(NOTIFICATION_REQUESTED_TIMESTAMP)

    /** ママQA一覧で最後に表示したページ */
    var mamaQaLatestPosition by int(MAMA_QA_LATEST_POSITION)

    /** ママQAのコメントボタン表示フラグ */
    var mamaFamaleFlg by int(MAMA_FAMALE_FLG)

    /**
     * Re-parsed on every access; null when newJson is unset or does not fit NewJsonModel, for
     * example when "news_list" is missing.
     */
    val newJsonModel: NewJsonModel?
        get() = parseJson(newJson, NewJsonModel::class.java)

    /**
     * Null when rankingJson is unset or either ranking list is absent.
     */
    val rankingJsonModel: RankingJsonModel?
        get() = parseJson(rankingJson, RankingJsonModel::class.java)

    /**
     * rssJsonType is stored separately, so this model does not record which source produced the
     * text.
     */
    val rssJsonModel: RssJsonModel?
        get() = parseJson(rssJson, RssJsonModel::class.java)

    /**
     * Null when nothing is stored or the "room_post_caution_display" array is missing.
     */
    val postExplanatoryNotesJsonModel: PostExplanatoryNotesJsonModel?
        get() = parseJson(roomPostExplanatoryNotesJson, PostExplanatoryNotesJsonModel::class.java)

    /**
     * Null both when nothing is stored and when the text is malformed; a stored object without
     * "is_visible" gives a model whose isVisible is null.
     */
    val roomSearchVisibleJsonModel: RoomSearchVisibleJsonModel?
        get() = parseJson(roomSearchVisibleJson, RoomSearchVisibleJsonModel::class.java)

    /**
     * Three outcomes: a null model, a model with a null isVisible, or a model holding true or
     * false.
     */
    val heartVisibleJsonModel: HeartVisibleJsonModel?
        get() = parseJson(heartVisibleJson, HeartVisibleJsonModel::class.java)

    /**
     * パラメータ配信の setparam_url_list のModelを返す
     */
    val setParamUrlListJsonModel: SetParamUrlListJsonModel?
        get() = parseJson(setParamUrlListJson, SetParamUrlListJsonModel::class.java)

    /**
     * 新着投稿チェック間隔のjsonのModelを返す
     */
    val checkNewPostIntervalJsonModel: CheckNewPostIntervalJsonModel?
        get() = parseJson(checkNewPostIntervalJson, CheckNewPostIntervalJsonModel::class.java)

    /**
     * Null if either "pre" or "post" is missing; otherwise individual URLs inside may still be
     * null.
     */
    val tamapassUrlListJsonModel: TamapassUrlListJsonModel?
        get() = parseJson(tamapassUrlListJson, TamapassUrlListJsonModel::class.java)

    /**
     * Null when webviewUrlListJson is unset or lacks "webview_targets".
     */
    val webviewUrlListJsonModel: WebviewUrlListJsonModel?
        get() = parseJson(webviewUrlListJson, WebviewUrlListJsonModel::class.java)

    /**
     * Same parsing rules as the model properties in this class, but written as a function rather
     * than a property getter.
     */
    fun getNotificationOptInRequestDisplayJsonModel(): NotificationOptInRequestDisplayJsonModel? =
        parseJson(notificationOptInRequestDisplayJson, NotificationOptInRequestDisplayJsonModel::class.java)

    /**
     * Parsed again from the stored string on every read, so cache the result if it is needed in a
     * loop. It returns null both when nothing is stored and when the stored text is malformed, so
     * callers cannot tell those two cases apart. Only JsonParseException and JsonMappingException
     * are caught; any other exception from the parse call reaches the caller.
     */
    private fun <T> parseJson(json: String?, type: Class<T>): T? {
        // A null string returns before any mapper is built, so an unset key costs no parsing and
        // logs nothing.
        json ?: return null
        // try is used as an expression: its value is readValue's result, or null from one of the
        // catch branches.
        return try {
            // readValue takes a Class token; element types such as List<News> come from the
            // constructor parameter types, so no TypeReference is needed.
            objectMapper.readValue(json, type)
        } catch (e: JsonParseException) {
            // Malformed text, such as a truncated object, is logged through Timber at error level.
            Timber.e(e)
            // Returning null here means callers get no exception and treat bad text the same as no
            // text.
            null
        } catch (e: JsonMappingException) {
            // Catches well-formed JSON that does not fit the class, for example a string where an
            // Int is required, or a missing non-null field.
            Timber.e(e)
            // Same null result as a syntax error; only the log shows which case occurred.
            null
        }
    }

    /**
     * Keys are built as "value_" followed by the id, so id 7 reads "value_7"; none of the
     * companion's key strings start with "value_", so these entries do not collide with the named
     * properties.
     */
    fun getReviewValue(id: Int): Int {
        // An absent key reads as 0. The concatenation here must produce the same text as the
        // template in setReviewValue.
        return prefs.getInt("value_" + id, 0)
    }

    /**
     * Writes the same "value_<id>" key that getReviewValue reads; with id 7 and value 3, a later
     * getReviewValue(7) returns 3.
     */
    fun setReviewValue(id: Int, value: Int) {
        val editor = prefs.edit()
        editor.putInt("value_$id", value)
        // apply() updates the in-memory values at once and writes to disk asynchronously, so
        // getReviewValue sees the new value immediately, but a process death before the disk write
        // can lose it.
        editor.apply()
    }

    /**
     * Forwards to the wrapped instance; the returned map covers the whole file, including the
     * "value_" entries.
     */
    override fun getAll() = prefs.all


    /**
     * An explicit override takes precedence over the member generated by "by prefs"; both forward
     * to the same instance, so behaviour is the same.
     */
    override fun getBoolean(key: String, defValue: Boolean) =
        prefs.getBoolean(key, defValue)

    /**
     * Forwards unchanged; a key stored with another type throws ClassCastException from
     * SharedPreferences.
     */
    override fun getInt(key: String, defValue: Int) =
        prefs.getInt(key, defValue)

    /**
     * Forwards unchanged to the wrapped instance.
     */
    override fun getFloat(key: String, defValue: Float) =
        prefs.getFloat(key, defValue)

    /**
     * Forwards unchanged to the wrapped instance.
     */
    override fun getLong(key: String, defValue: Long) =
        prefs.getLong(key, defValue)

    /**
     * Forwards unchanged; defValue may be null.
     */
    override fun getString(key: String, defValue: String?) =
        prefs.getString(key, defValue)

    /**
     * Forwards unchanged; SharedPreferences expects the returned set not to be modified.
     */
    override fun getStringSet(key: String, defValues: MutableSet<String>?) =
        prefs.getStringSet(key, defValues)

    /**
     * True only if the key has been written, regardless of any property default.
     */
    override fun contains(key: String) = prefs.contains(key)

    override fun registerOnSharedPreferenceChangeListener(
        listener: SharedPreferences.OnSharedPreferenceChangeListener
    ) {
        // SharedPreferences holds listeners weakly, so the caller must keep its own strong
        // reference or callbacks may stop.
        prefs.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun unregisterOnSharedPreferenceChangeListener(
        listener: SharedPreferences.OnSharedPreferenceChangeListener
    ) {
        // Pass the same listener instance that was registered, or nothing is removed.
        prefs.unregisterOnSharedPreferenceChangeListener(listener)
    }

    /**
     * The !! turns the platform-typed result into a non-null Editor and would throw
     * NullPointerException if prefs.edit() returned null. Changes made through the editor take
     * effect only after apply() or commit(), as in setReviewValue.
     */
    override fun edit() = prefs.edit()!!

}
