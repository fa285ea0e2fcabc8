/*
 * Stores app settings and cached values in the package's default SharedPreferences and declares
 * the Jackson-mapped models for several JSON payloads. Preferences wraps one SharedPreferences and
 * forwards the whole interface to it, so it works as a plain SharedPreferences and also through
 * typed properties. Each typed property is delegated to an IntPreference, StringPreference or
 * StringSetPreference built for one key constant. The nested data classes map snake_case JSON
 * names to Kotlin properties through @JsonProperty, and several override equals and hashCode field
 * by field.
 */
package jp.co.norvivel.maitama.data.preference

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.fasterxml.jackson.annotation.JsonProperty
import jp.co.norvivel.maitama.data.preference.util.IntPreference
import jp.co.norvivel.maitama.data.preference.util.StringPreference
import jp.co.norvivel.maitama.data.preference.util.StringSetPreference

/**
 * Implements SharedPreferences by delegation to prefs, so getters, edit() and listener
 * registration go straight to the wrapped instance. The delegated properties below read and write
 * that same store.
 */
class Preferences(private val prefs: SharedPreferences) : SharedPreferences by prefs {

    /**
     * isVisible is a nullable Boolean, so this model can hold a null is_visible value as well as
     * true or false.
     */
    data class HeartVisibleJsonModel(
        @JsonProperty("is_visible")
        val isVisible: Boolean?
    )

    /**
     * Only the shop, tamapass, magazine and balloon notice lists are nullable; the coupon, present
     * and news lists and both date fields are non-null. The dates stay as raw strings and are not
     * parsed here.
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
         * Every field here is non-null, including imageUrl. The from and to values are kept as
         * separate mode and month integers.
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
    }

    /**
     * interval is a non-null Int. It is separate from the checkNewPostInterval property, which has
     * its own stored default of 0.
     */
    data class CheckNewPostIntervalJsonModel(
        @JsonProperty("interval")
        val interval: Int,
    )

    companion object {
        /**
         * Passes applicationContext, so only the application context reaches PreferenceManager,
         * whatever context the caller holds. getDefaultSharedPreferences returns the package's
         * default preferences file, so every instance made through of works on the same stored
         * values.
         */
        fun of(context: Context) = Preferences(
            PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
        )

        /**
         * Private inline factories used by the by clauses below. Each call creates a new delegate
         * bound to one key. The defaults are 0 for int and null for string and stringSet, so a
         * property declared without a default gets those values.
         */
        private inline fun int(key: String, defaultValue: Int = 0) =
            IntPreference(key, defaultValue)

        private inline fun string(key: String, defaultValue: String? = null) =
            StringPreference(key, defaultValue)

        private inline fun stringSet(key: String, defaultValue: Set<String>? = null) =
            StringSetPreference(key, defaultValue)
    }

    /**
     * The key constant, not the property name, decides where a value is stored. Renaming a
     * property keeps its data, but changing a constant's value makes the property use a different
     * entry.
     */
    var token by string(TOKEN)

    var terminalId by string(TERMINAL_ID)

    var termsVersion by string(TERMS_VERSION)

    /**
     * The explicit 0 here matches int()'s own default, so removing it would not change the value
     * passed to IntPreference.
     */
    var tutorialFinishFlag by int(TUTORIAL_FINISH_FLAG, 0)

    var userId by string(USER_ID)

    var userIntroduction by string(USER_INTRODUCTION)

    var userNickname by string(USER_NICKNAME)

    var userIconUrl by string(USER_ICON_URL)

    var weightForBmi by string(WEIGHT_FOR_BMI)

    var webviewUrlListJson by string(WEBVIEW_URL_LIST_JSON)

    var tamapassUrlListJson by string(TAMAPASS_URL_LIST_JSON)

    var tamapassUrlListJsonDate by string(TAMAPASS_URL_LIST_JSON_DATE)

    var tamagramIsPlaying by int(TAMAGRAM_NOW_PLAY, 0)

    var questionnaireDate by string(QUESTIONNAIRE_DATE)

    /**
     * Declared with no default, so StringSetPreference is built with a null default value.
     */
    var tamapassNotices by stringSet(TAMAPASS_NOTICES)

    var totalTamapassNoticeCount by int(
        TOTAL_TAMAPASS_NOTICE_COUNT, 0
    )

    var totalNewsCount by int(TOTAL_NEWS_COUNT, 0)

    var hasUnreadMagazine by int(HAS_UNREAD_MAGAZINE, 0)

    var updateDate by string(UPDATE_DATE)

    var splashViewFlag by string(SPLASH_VIEW_FLAG)

    var checkNewPostInterval by int(CHECK_NEW_POST_INTERVAL, 0)

    var articleUpdateDate by string(ARTICLE_UPDATE_DATE)

    var heartVisible by int(HEART_VISIBLE, 0)

    var totalNewVortexCount by int(TOTAL_NEW_VORTEX_COUNT, 0)

    var giftNotices by stringSet(GIFT_NOTICES)

    var tamapassConflictFlag by int(TAMAPASS_CONFLICT_FLAG, 0)

    var tamapassMmRegisterDate by string(TAMAPASS_MM_REGISTER_DATE)

    var tamapassRegisterDate by string(TAMAPASS_REGISTER_DATE)

    var tamapassUpdateDate by string(TAMAPASS_UPDATE_DATE)

    var tamapassMemberType by string(TAMAPASS_MEMBER_TYPE)

    var tamapassMsgClosedDate by string(TAMAPASS_MSG_CLOSED_DATE)

    var postProductMsgClosedDate by string(POST_PRODUCT_MSG_CLOSED_DATE)

    /**
     * This property is stored under POST_PRODUCT_MSG, not under a key named after the property.
     */
    var recommendation by string(POST_PRODUCT_MSG)

    var healthTodayProductRecommendData by string(PRODUCT_RECOMMEND_DATA)

    var healthYouProductRecommendData by string(YOU_PRODUCT_RECOMMEND_DATA)

    var healthRecommendProductRecommendData by string(RECOMMEND_PRODUCT_RECOMMEND_DATA)


    /**
     * comment defaults to an empty string in the constructor, so code that builds a Magazines
     * directly may leave it out. The other eight fields must be given.
     */
    data class Magazines(
        @JsonProperty("friend_id")
        val friendId: String,
        @JsonProperty("file_type")
        val fileType: String,
        @JsonProperty("media_url")
        val mediaUrl: String,
        @JsonProperty("thumbnail_url")
        val thumbnailUrl: String,
        @JsonProperty("friend_name")
        val friendName: String,
        @JsonProperty("post_datetime")
        val postDatetime: String,
        @JsonProperty("post_id")
        val postId: String,
        @JsonProperty("media_id")
        val mediaId: String,
        @JsonProperty("comment")
        val comment: String = ""
    ) {
        // Checks identity first, then type, then all nine constructor fields. hashCode is not
        // overridden here, so the data-class hashCode over the same fields stays in use.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Magazines) return false
            return this.friendId == other.friendId &&
                    this.fileType == other.fileType &&
                    this.mediaUrl == other.mediaUrl &&
                    this.thumbnailUrl == other.thumbnailUrl &&
                    this.friendName == other.friendName &&
                    this.postDatetime == other.postDatetime &&
                    this.postId == other.postId &&
                    this.mediaId == other.mediaId &&
                    this.comment == other.comment
        }

        companion object {

        }
    }

    /**
     * imageUrl, prFlg, displayTimingFlg and deleted are nullable, while the other fields must be
     * non-null strings.
     */
    data class News(
        @JsonProperty("news_id")
        val newsId: String,
        @JsonProperty("title")
        val title: String,
        @JsonProperty("image_url")
        val imageUrl: String?,
        @JsonProperty("post_datetime")
        val postDatetime: String,
        @JsonProperty("pr_flg")
        val prFlg: Boolean?,
        @JsonProperty("classification")
        val classification: String,
        @JsonProperty("genre")
        val genre: String,
        @JsonProperty("display_timingflg")
        val displayTimingFlg: Boolean?,
        @JsonProperty("display_date")
        val displayDate: String,
        @JsonProperty("deleted")
        val deleted: Boolean?
    ) {
        /**
         * Compares the same ten fields that hashCode combines, so News objects that are equal here
         * also have equal hashes.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is News) return false
            if (newsId != other.newsId) return false
            if (title != other.title) return false
            if (imageUrl != other.imageUrl) return false
            if (postDatetime != other.postDatetime) return false
            if (prFlg != other.prFlg) return false
            if (classification != other.classification) return false
            if (genre != other.genre) return false
            if (displayTimingFlg != other.displayTimingFlg) return false
            if (displayDate != other.displayDate) return false
            if (deleted != other.deleted) return false
            return true
        }

        /**
         * Starts from newsId's hash and folds in each field as 31 * result + fieldHash, with Int
         * overflow wrapping. A null nullable field adds 0, while Boolean false adds 1237. For
         * example, with result 1 before prFlg, null gives 31 and false gives 1268.
         */
        override fun hashCode(): Int {
            var result = newsId.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + (imageUrl?.hashCode() ?: 0)
            result = 31 * result + postDatetime.hashCode()
            result = 31 * result + (prFlg?.hashCode() ?: 0)
            result = 31 * result + classification.hashCode()
            result = 31 * result + genre.hashCode()
            result = 31 * result + (displayTimingFlg?.hashCode() ?: 0)
            result = 31 * result + displayDate.hashCode()
            result = 31 * result + (deleted?.hashCode() ?: 0)
            return result
        }

        companion object {

        }
    }

    /**
     * Same field set as News, but imageUrl, prFlg and deleted are non-null here. Only
     * displayTimingFlg may be null.
     */
    data class Shops(
        @JsonProperty("shop_id")
        val shopId: String,
        @JsonProperty("title")
        val title: String,
        @JsonProperty("image_url")
        val imageUrl: String,
        @JsonProperty("post_datetime")
        val postDatetime: String,
        @JsonProperty("pr_flg")
        val prFlg: Boolean,
        @JsonProperty("classification")
        val classification: String,
        @JsonProperty("genre")
        val genre: String,
        @JsonProperty("display_timingflg")
        val displayTimingFlg: Boolean?,
        @JsonProperty("display_date")
        val displayDate: String,
        @JsonProperty("deleted")
        val deleted: Boolean
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Shops) return false
            if (shopId != other.shopId) return false
            if (title != other.title) return false
            if (imageUrl != other.imageUrl) return false
            if (postDatetime != other.postDatetime) return false
            if (prFlg != other.prFlg) return false
            if (classification != other.classification) return false
            if (genre != other.genre) return false
            if (displayTimingFlg != other.displayTimingFlg) return false
            if (displayDate != other.displayDate) return false
            if (deleted != other.deleted) return false
            return true
        }

        /**
         * Only displayTimingFlg is null-guarded. The other fields are non-null types and are
         * hashed directly.
         */
        override fun hashCode(): Int {
            var result = shopId.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + imageUrl.hashCode()
            result = 31 * result + postDatetime.hashCode()
            result = 31 * result + prFlg.hashCode()
            result = 31 * result + classification.hashCode()
            result = 31 * result + genre.hashCode()
            result = 31 * result + (displayTimingFlg?.hashCode() ?: 0)
            result = 31 * result + displayDate.hashCode()
            result = 31 * result + deleted.hashCode()
            return result
        }

        companion object {

        }
    }

    /**
     * title and giftFlag are nullable. The id fields are Ints rather than the strings used by News
     * and Shops.
     */
    data class TamapassNotices(
        @JsonProperty("notice_id")
        val noticeId: Int,
        @JsonProperty("title")
        val title: String?,
        @JsonProperty("image_url")
        val imageUrl: String,
        @JsonProperty("disp_datetime")
        val dispDateTime: String,
        @JsonProperty("notice_url")
        val noticeUrl: String,
        @JsonProperty("target_id")
        val targetId: Int,
        @JsonProperty("gift_flg")
        val giftFlag: Boolean?
    ) {
        /**
         * Shows only noticeId and dispDateTime, with the date wrapped in 「」 brackets, so log
         * output built from this omits the title, URLs, target and gift flag.
         */
        override fun toString(): String {
            return "noticeId:${noticeId} disp_datetime「${dispDateTime}」"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Compares runtime classes instead of using an is check. Because a data class is
            // final, both approaches accept the same objects. The smart cast below relies on this
            // check having passed.
            if (javaClass != other?.javaClass) return false

            other as TamapassNotices

            if (noticeId != other.noticeId) return false
            if (title != other.title) return false
            if (imageUrl != other.imageUrl) return false
            if (dispDateTime != other.dispDateTime) return false
            if (noticeUrl != other.noticeUrl) return false
            if (targetId != other.targetId) return false
            if (giftFlag != other.giftFlag) return false

            return true
        }

        override fun hashCode(): Int {
            // noticeId and targetId are Ints, so they enter the hash as their own values. For
            // example, noticeId 5 with a null title gives 155 after the second step.
            var result = noticeId
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + imageUrl.hashCode()
            result = 31 * result + dispDateTime.hashCode()
            result = 31 * result + noticeUrl.hashCode()
            result = 31 * result + targetId
            result = 31 * result + (giftFlag?.hashCode() ?: 0)
            return result
        }
    }
}
