/*
 * Exposes app settings stored in a wrapped Android SharedPreferences as Kotlin properties, each
 * backed by a private delegate object from the util package, so a read or write of a property runs
 * that delegate's getValue or setValue. Every SharedPreferences interface method is forwarded
 * unchanged to the wrapped prefs, which lets this class stand in wherever a plain
 * SharedPreferences is expected. Two Jackson-annotated data classes describe stored JSON shapes,
 * and the webview one is built on demand from the stored webviewUrlListJson string. Two helpers
 * work outside the plain delegated properties: carePeeDelegateFix reads through the carePee
 * delegate and substitutes a value for 0, and setReviewValue writes an Int straight into prefs
 * under a computed key.
 */
package jp.co.norvivel.maitama.data.preference

import android.content.SharedPreferences
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.JsonParseException
import jp.co.norvivel.maitama.data.preference.util.IntPreference
import jp.co.norvivel.maitama.data.preference.util.LongPreference
import jp.co.norvivel.maitama.data.preference.util.StringPreference
import jp.co.norvivel.maitama.data.preference.util.StringSetPreference
import timber.log.Timber

/**
 * プリファレンスDataStore
 */
class Preferences(private val prefs: SharedPreferences) : SharedPreferences
{
    /**
     * {URLリストJson}DataModel
     *
     * @property url 公式アカウントトーク用 URL
     * @property tieUpNewsUrl タイアップニュース用 URL
     * @property rankUrl ランキング場所表示用 URL
     * @property termsUrl 利用規約 URL
     */
    data class WebviewUrlListJsonModel(
        @JsonProperty("comm_contact_url") val url: String,
        @JsonProperty("support_url") val tieUpNewsUrl: String,
        @JsonProperty("sns_terms_url") val rankUrl: String,
        @JsonProperty("comm_rule_url") val termsUrl: String
    )

    /**
     * {修正日付Json}DataModel
     *
     * @property editorialPostsDate 編集部投稿修正日付
     * @property editorialPostsIndexDate 編集部観点索引修正日付
     * @property strengthDate 編集部観点力修正日付
     */
    data class setParamUrlListJsonModel(
        @JsonProperty("updated_date_editorial_posts") val editorialPostsDate: String,
        @JsonProperty("updated_date_editorial_posts_index") val editorialPostsIndexDate: String,
        @JsonProperty("updated_date_strength") val strengthDate: String
    )

    /*-- Delegate変数定義 --*/

    private val signInDelegate = StringPreference("")

    // Every delegate field is declared above the var that uses it, and that order matters: Kotlin
    // stores the delegate object when the var's initializer runs in declaration order, so a var
    // such as apiKey moved above apiKeyDelegate would capture null and fail on its first read or
    // write.
    private val apiKeyDelegate = StringPreference("")

    private val lastStartUpDateDelegate = StringPreference("")

    private val rssJsonDelegate = StringPreference("")


    // The Int delegates are not all built the same way: most receive 0, screenDelegate receives 1,
    // and several (for example masterVersionDelegate) receive no argument, so check IntPreference
    // before assuming the no-argument form behaves like 0.
    private val recordHighlightTutorialFlagDelegate = IntPreference(0)

    private val migrationFinishFlagDelegate = IntPreference(0)

    private val recordTutorialFinishFlagDelegate = IntPreference(0)

    private val firstMessageFinishFlagDelegate = IntPreference(0)

    private val accountDateTimeDelegate = StringPreference("")

    private val installDateDelegate = StringPreference("")

    private val articleUpdateDateDelegate = StringPreference("")

    private val growthUpdateDateDelegate = StringPreference("")

    private val calendarTutorialDelegate = IntPreference(0)

    private val communityTutorialFinishFlagDelegate = IntPreference(0)

    private val lastVersionCodeDelegate = IntPreference(0)

    private val notificationArticleDelegate = IntPreference(0)

    private val notificationCommentDelegate = IntPreference(0)

    private val notificationAdviceDelegate = IntPreference(0)

    private val notificationEditorialPostsDelegate = IntPreference(0)

    private val notificationDailyDelegate = IntPreference(0)

    private val notificationCareDelegate = IntPreference(0)

    private val notificationDeviceDelegate = IntPreference(0)

    private val newJsonDelegate = StringPreference("")

    private val newJsonDateDelegate = StringPreference("")

    private val rankingJsonDelegate = StringPreference("")

    private val rankingJsonDateDelegate = StringPreference("")

    private val masterVersionDelegate = IntPreference()

    private val newsScrubFlgDelegate = IntPreference()

    private val homeCreatedDelegate = IntPreference(0)

    private val mamapapaDelegate = IntPreference()

    private val postLimitUpdateDelegate = IntPreference()

    private val postImgDisplayOptionDelegate = IntPreference()

    private val postSendAtDelegate = StringPreference("")

    private val profileEditDelegate = IntPreference(0)

    private val ninshinRegisterDateDelegate = StringPreference("")

    private val postExplanationDisplayDelegate = IntPreference(0)

    private val tamapassAppChangedFlagDelegate = IntPreference(0)

    private val growthRecordNotificationDelegate = IntPreference(0)

    private val screenDelegate = IntPreference(1)

    private val screenCareTimerLeftValueDelegate = IntPreference()

    private val screenCareTimerRightValueDelegate = IntPreference()

    // String delegates fall into two groups, built with null or with an empty string; keep each
    // field's constructor argument as it is unless StringPreference has been checked for how the
    // two forms differ.
    private val careTimerStartDateTimeDelegate = StringPreference(null)

    private val careTimerLeftValueDelegate = IntPreference()

    private val careTimerRightValueDelegate = IntPreference()

    private val careTimerStopTimeDelegate = StringPreference(null)


    private val rssJsonTypeDelegate = IntPreference(0)

    private val careBtnDisplayOptionDelegate = IntPreference(0)

    private val careAdviceDisplayOptionDelegate = IntPreference(0)

    private val careBtnDisplayBadgeDelegate = IntPreference(0)

    private val carePregnancyTutorialDelegate = IntPreference(0)

    private val carePregnancyHighlightTutorialFinishFlagDelegate = IntPreference()

    private val careRaiseTutorialDelegate = IntPreference()

    private val careRaiseHighlightTutorialFinishFlagDelegate = IntPreference()

    private val careMultipleBirthsDisplayOptionDelegate = IntPreference(0)

    private val careBreastMilkDelegate = IntPreference(0)

    private val careMilkDelegate = IntPreference(0)

    private val careMilkingDelegate = IntPreference(0)

    private val careFoodDelegate = IntPreference(0)

    private val careSleepDelegate = IntPreference(0)

    private val careWakeUpDelegate = IntPreference(0)


    private val carePoopDelegate = IntPreference(0)


    private val carePeeDelegate = IntPreference(0)


    private val careBathDelegate = IntPreference(0)

    private val careBodyTemperatureDelegate = IntPreference(0)

    private val careMedicineDelegate = IntPreference(0)

    private val careBackgroundTimerDelegate = IntPreference(0)

    private val careLeftTimerStopDelegate = IntPreference(0)


    private val careRightTimerStopDelegate = IntPreference(0)

    private val careMilkPickerValueDelegate = IntPreference(0)

    private val careMilkingPickerValueDelegate = IntPreference(0)

    private val careBodyTemperaturePickerValueDelegate = IntPreference(0)

    // careRecordIds is the only set-valued field, so any behavior for empty or missing sets is
    // decided inside StringSetPreference, not here.
    private val careRecordIdsDelegate = StringSetPreference()

    private val roomNewNotificationDelegate = IntPreference()

    private val roomNewEditorQANotificationDelegate = IntPreference()

    private val roomIdDelegate = IntPreference()

    private val roomPostCountDelegate = IntPreference()

    private val roomInfoDelegate = StringPreference("")

    private val roomEndedAtDelegate = StringPreference("")

    private val roomTitleDelegate = StringPreference(null)

    private val roomSearchVisibleJsonDelegate = StringPreference(null)

    private val lastPostAtDelegate = StringPreference(null)

    private val lastPostInquiryDateDelegate = StringPreference(null)

    private val lastOptionalUpdateDateDelegate = StringPreference(null)

    private val userNicknameDelegate = StringPreference(null)

    private val roomThemeDelegate = IntPreference()

    private val childrenGenderForGraphDelegate = StringPreference(null)

    private val heightForBmiDelegate = StringPreference(null)

    private val weightForBmiDelegate = StringPreference(null)

    private val roomPostExplanatoryNotesJsonDelegate = StringPreference(null)

    private val heartVisibleJsonDelegate = StringPreference(null)

    private val lastShownDateGrowthRecordDelegate = StringPreference(null)

    private val checkNewPostIntervalJsonDelegate = StringPreference(null)

    private val showOptInDialogFlgDelegate = IntPreference(0)

    private val launchPostDetailFromPushDelegate = IntPreference(0)

    private val launchTimelineFromPushDelegate = IntPreference(0)

    private val communityPostListJsonDelegate = StringPreference(null)

    private val webviewUrlListJsonDelegate = StringPreference(null)

    private val communityReplyPostsUpdateAtDelegate = StringPreference(null)

    private val communityGreatGrandChildDisableUpdateFlagDelegate = IntPreference(0)

    private val setParamUrlListJsonDelegate = StringPreference(null)

    private val advertisingIdLastSentDateDelegate = StringPreference(null)

    private val advertisingIdOptStatusDelegate = StringPreference(null)

    private val lastCommentInquiryAtDelegate = StringPreference(null)

    private val lastEditorQAInquiryAtDelegate = StringPreference(null)

    private val beforeCheckPostInquiryAtDelegate = StringPreference(null)

    private val careTimerStartInProgressDelegate = StringPreference(null)

    private val careMilkTakingDelegate = StringPreference(null)

    private val isDevicePushSettingChangedDelegate = IntPreference(0)

    private val deviceNotificationSettingValueDelegate = IntPreference(0)

    private val isFetchedAnsweredSurveyIdsDelegate = IntPreference(0)

    private val notificationOptInRequestNoticeCloseDateDelegate = StringPreference(null)

    private val notificationOptInRequestHomeCloseDateDelegate = StringPreference(null)

    private val notificationOptInRequestDisplayJsonDelegate = StringPreference(null)

    private val lastVerPromptedForReviewDelegate = StringPreference(null)

    private val appLaunchCountDelegate = IntPreference(0)

    private val profileSelectedTabDelegate = IntPreference(0)

    private val isSaltEncryptedDelegate = IntPreference(0)

    // notificationRequestedTimestamp is the only field stored through LongPreference rather than
    // IntPreference.
    private val notificationRequestedTimestampDelegate = LongPreference(0)

    /*-- variable --*/

    var isFetchedAnsweredSurveyIds by isFetchedAnsweredSurveyIdsDelegate

    // Has no backing field, so the JSON is read and converted again on every access, and a change
    // to webviewUrlListJson shows up on the next read; a null stored string skips the let block
    // and yields null.
    val webviewUrlListJsonModel: WebviewUrlListJsonModel?
        get() = webviewUrlListJson?.let { json ->
            try {
                // The JsonProperty annotations, not the Kotlin names, decide which JSON key fills
                // which property: for example "support_url" fills tieUpNewsUrl and "sns_terms_url"
                // fills rankUrl, and all four properties are non-null Strings.
                getObjectMapper().r(WebviewUrlListJsonModel::class.java, json)
            } catch (e: JsonParseException) {
                // Only JsonParseException is caught here, so any other exception type thrown by
                // the call inside try reaches the caller of this getter.
                Timber.c(e)
                // The labeled return makes the let block, and therefore the whole getter, yield
                // null when parsing fails.
                return@let null
            }
        }

    var advertisingIdLastSentDate by advertisingIdLastSentDateDelegate

    var advertisingIdOptStatus by advertisingIdOptStatusDelegate

    /*-- 定義 --*/

    override fun getAll(): MutableMap<String, *> = prefs.all

    // Each SharedPreferences override from here on passes its arguments straight to prefs, so
    // defaults, null keys and absent entries behave exactly as they do in the wrapped instance.
    override fun getString(key: String?, defValue: String?): String? = prefs.getString(key, defValue)

    override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String>? = prefs.getStringSet(key, defValues)

    override fun getInt(key: String?, defValue: Int): Int = prefs.getInt(key, defValue)

    override fun getLong(key: String?, defValue: Long) : Long = prefs.getLong(key, defValue)

    override fun getFloat(key: String?, defValue: Float) : Float = prefs.getFloat(key, defValue)

    override fun getBoolean(key: String?, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    // The returned editor belongs to prefs; changes made with it take effect only when the caller
    // runs apply or commit, since nothing in this class does that for them.
    override fun edit(): SharedPreferences.Editor = prefs.edit()

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        // The listener must be the same instance that was passed to
        // registerOnSharedPreferenceChangeListener for the wrapped store to remove it.
        prefs.unregisterOnSharedPreferenceChangeListener(listener)
    }

    override fun contains(key: String?): Boolean = prefs.contains(key)

    /**
     * リスナーを登録します。
     *
     * @param listener [SharedPreferences.OnSharedPreferenceChangeListener]
     */
    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        // Android's SharedPreferences keeps registered listeners only weakly, so the caller has to
        // hold its own reference or the listener can be collected and stop receiving changes.
        prefs.registerOnSharedPreferenceChangeListener(listener)
    }
    // Reading signIn calls signInDelegate.getValue(this, ::signIn) and assigning it calls
    // setValue, so each public property's type is whatever its delegate's getValue returns.
    var signIn by signInDelegate

    var apiKey by apiKeyDelegate

    var lastStartUpDate by lastStartUpDateDelegate

    var rssJson by rssJsonDelegate








    var recordHighlightTutorialFlag by recordHighlightTutorialFlagDelegate

    var migrationFinishFlag by migrationFinishFlagDelegate

    var recordTutorialFinishFlag by recordTutorialFinishFlagDelegate

    var firstMessageFinishFlag by firstMessageFinishFlagDelegate
    var accountDateTime by accountDateTimeDelegate

    var installDate by installDateDelegate

    var articleUpdateDate by articleUpdateDateDelegate

    var growthUpdateDate by growthUpdateDateDelegate

    var calendarTutorial by calendarTutorialDelegate
    var communityTutorialFinishFlag by communityTutorialFinishFlagDelegate
    var lastVersionCode by lastVersionCodeDelegate
    var notificationArticle by notificationArticleDelegate
    var notificationComment by notificationCommentDelegate
    var notificationAdvice by notificationAdviceDelegate
    var notificationEditorialPosts by notificationEditorialPostsDelegate
    var notificationDaily by notificationDailyDelegate
    var notificationCare by notificationCareDelegate
    var notificationDevice by notificationDeviceDelegate



    var newJson by newJsonDelegate
    var newJsonDate by newJsonDateDelegate

    var rankingJson by rankingJsonDelegate
    var rankingJsonDate by rankingJsonDateDelegate




    // masterVersion, newsScrubFlg and mamapapa use IntPreference with no argument, unlike
    // homeCreated between them, which passes 0.
    var masterVersion by masterVersionDelegate
    var newsScrubFlg by newsScrubFlgDelegate
    var homeCreated by homeCreatedDelegate
    var mamapapa by mamapapaDelegate

    // postLimitUpdate and postImgDisplayOption state Int explicitly, so the compiler checks that
    // their delegates produce Int; the neighboring properties take their type from the delegate
    // alone.
    var postLimitUpdate:Int by postLimitUpdateDelegate

    var postImgDisplayOption:Int by postImgDisplayOptionDelegate

    var postSendAt by postSendAtDelegate

    var profileEdit by profileEditDelegate

    var ninshinRegisterDate by ninshinRegisterDateDelegate

    var postExplanationDisplay by postExplanationDisplayDelegate
    var tamapassAppChangedFlag by tamapassAppChangedFlagDelegate

    var growthRecordNotification by growthRecordNotificationDelegate

    var lastShownDateGrowthRecord by lastShownDateGrowthRecordDelegate
    // screen is the only Int property whose delegate was built with 1.
    var screen by screenDelegate


    var screenCareTimerLeftValue by screenCareTimerLeftValueDelegate

    var screenCareTimerRightValue by screenCareTimerRightValueDelegate

    var careTimerStartDateTime by careTimerStartDateTimeDelegate

    var careTimerLeftValue by careTimerLeftValueDelegate

    var careTimerRightValue by careTimerRightValueDelegate

    var careTimerStopTime by careTimerStopTimeDelegate



    var rssJsonType by rssJsonTypeDelegate

    var careBtnDisplayOption by careBtnDisplayOptionDelegate

    var careAdviceDisplayOption by careAdviceDisplayOptionDelegate

    var careBtnDisplayBadge by careBtnDisplayBadgeDelegate

    var carePregnancyTutorial by carePregnancyTutorialDelegate

    var carePregnancyHighlightTutorialFinishFlag by carePregnancyHighlightTutorialFinishFlagDelegate

    var careRaiseTutorial by careRaiseTutorialDelegate

    var careRaiseHighlightTutorialFinishFlag by careRaiseHighlightTutorialFinishFlagDelegate

    var careMultipleBirthsDisplayOption by careMultipleBirthsDisplayOptionDelegate

    var careBreastMilk by careBreastMilkDelegate

    var careMilk by careMilkDelegate

    var careMilking by careMilkingDelegate

    var careFood by careFoodDelegate

    var careSleep by careSleepDelegate

    var careWakeUp by careWakeUpDelegate


    var carePoop by carePoopDelegate
    // Returns the same value a read of carePee would, except that exactly 0 becomes 100000: a
    // stored 0 yields 100000, a stored 7 yields 7, and a stored 100000 also yields 100000, so
    // callers of this helper cannot tell a stored 0 from a stored 100000.
    fun carePeeDelegateFix():Int{
        // Passing the carePee property reference makes this call identical to what the compiler
        // generates for a plain read of carePee; the reference resolves even though carePee is
        // declared further down.
        var before =carePeeDelegate.getValue(this,this::carePee)
        if(before==0){
            before=100000
        }
        return before
    }


    // Reading carePee directly skips the substitution above, so code that switches between carePee
    // and carePeeDelegateFix sees 0 in one place where the other sees 100000.
    var carePee by carePeeDelegate


    var careBath by careBathDelegate

    var careBodyTemperature by careBodyTemperatureDelegate

    var careMedicine by careMedicineDelegate

    var careBackgroundTimer by careBackgroundTimerDelegate

    var careLeftTimerStop by careLeftTimerStopDelegate



    var careRightTimerStop by careRightTimerStopDelegate

    var careMilkPickerValue by careMilkPickerValueDelegate

    var careMilkingPickerValue by careMilkingPickerValueDelegate

    var careBodyTemperaturePickerValue by careBodyTemperaturePickerValueDelegate

    // Whether the set returned here may be changed in place, or must be replaced by assigning a
    // new set, depends on StringSetPreference.
    var careRecordIds by careRecordIdsDelegate



    var roomNewNotification by roomNewNotificationDelegate

    var roomNewEditorQANotification by roomNewEditorQANotificationDelegate

    var roomId by roomIdDelegate

    var roomPostCount by roomPostCountDelegate

    var roomInfo by roomInfoDelegate

    var roomEndedAt by roomEndedAtDelegate

    var roomTitle by roomTitleDelegate

    var roomSearchVisibleJson by roomSearchVisibleJsonDelegate

    var lastPostAt by lastPostAtDelegate

    var lastPostInquiryDate by lastPostInquiryDateDelegate

    var lastOptionalUpdateDate by lastOptionalUpdateDateDelegate

    var userNickname by userNicknameDelegate

    var roomTheme by roomThemeDelegate

    var childrenGenderForGraph by childrenGenderForGraphDelegate

    var heightForBmi by heightForBmiDelegate

    var weightForBmi by weightForBmiDelegate

    var roomPostExplanatoryNotesJson by roomPostExplanatoryNotesJsonDelegate

    var heartVisibleJson by heartVisibleJsonDelegate

    var checkNewPostIntervalJson by checkNewPostIntervalJsonDelegate

    var showOptInDialogFlg by showOptInDialogFlgDelegate

    var launchPostDetailFromPush by launchPostDetailFromPushDelegate

    var launchTimelineFromPush by launchTimelineFromPushDelegate

    var communityPostListJson by communityPostListJsonDelegate

    // This is the raw string that webviewUrlListJsonModel converts; assigning null makes that
    // model null on its next read.
    var webviewUrlListJson by webviewUrlListJsonDelegate

    var communityReplyPostsUpdateAt by communityReplyPostsUpdateAtDelegate

    var communityGreatGrandChildDisableUpdateFlag by communityGreatGrandChildDisableUpdateFlagDelegate

    // Stored as a raw string only; this class never converts it into setParamUrlListJsonModel, so
    // any caller that wants the three dates must parse it itself.
    var setParamUrlListJson by setParamUrlListJsonDelegate

    var lastCommentInquiryAt by lastCommentInquiryAtDelegate

    var lastEditorQAInquiryAt by lastEditorQAInquiryAtDelegate

    var beforeCheckPostInquiryAt by beforeCheckPostInquiryAtDelegate

    var careTimerStartInProgress by careTimerStartInProgressDelegate

    var careMilkTaking by careMilkTakingDelegate

    var isDevicePushSettingChanged by isDevicePushSettingChangedDelegate

    var deviceNotificationSettingValue by deviceNotificationSettingValueDelegate

    var notificationOptInRequestNoticeCloseDate by notificationOptInRequestNoticeCloseDateDelegate

    var notificationOptInRequestHomeCloseDate by notificationOptInRequestHomeCloseDateDelegate

    var notificationOptInRequestDisplayJson by notificationOptInRequestDisplayJsonDelegate

    var lastVerPromptedForReview by lastVerPromptedForReviewDelegate

    var appLaunchCount by appLaunchCountDelegate

    var profileSelectedTab by profileSelectedTabDelegate

    var isSaltEncrypted by isSaltEncryptedDelegate

    // Because it goes through LongPreference, reads and writes here use a Long rather than the Int
    // used by the other numeric flags and counters.
    var notificationRequestedTimestamp by notificationRequestedTimestampDelegate

    // Writes one Int directly into prefs, outside the delegated properties, under a key built from
    // id; it can be read back with getInt on the same key.
    fun setReviewValue(id: Int, value: Int) {
        val editor = prefs.edit()
        // The key is "value_" followed by id, so id 3 writes under "value_3", and calling again
        // with the same id overwrites the earlier value.
        editor.putInt("value_$id", value)
        // apply updates the in-memory store at once and writes to disk in the background without
        // reporting failure; each call opens and applies its own editor.
        editor.apply()
        }
}
