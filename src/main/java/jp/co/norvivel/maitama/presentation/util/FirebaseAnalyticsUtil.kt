/*
 * Sends app events and user properties to Firebase Analytics. Every event in this file goes
 * through Context.logEvent. It turns int id and no parameters into strings, cuts several text
 * parameters to 100 characters and, unless release is true, drops events whose label is in
 * AnalyticsEvents.Test.requestNames. logArticleTap picks event names and parameters from the
 * article's content type and the birth mode. The user-property functions read Preferences and
 * Birth and set values directly; missing data becomes "empty" or leaves the property unset.
 */
package jp.co.norvivel.maitama.presentation.util

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.format.DateFormat
import androidx.core.os.bundleOf
import com.adjust.sdk.Adjust
import com.google.firebase.analytics.FirebaseAnalytics
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.Article
import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.data.database.entity.CareRecordShareMaster
import jp.co.norvivel.maitama.data.database.entity.RoomThemeTab
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.domain.util.CalcLogicManager
import timber.log.Timber

/**
 * 文字列パラメーターは100文字までに切り詰める
 */
fun Context.logEvent(name: String, bundle: Bundle? = null, release: Boolean = false) {

    // The caller's bundle is changed in place. getInt returns the -1 default for an absent or
    // non-int key, so such an id or no stays as it is.
    bundle?.let { it_ ->

        // パラメーターid,noは文字列にする。
        val id = it_.getInt("id", -1)
        // An int id of 42 becomes the string "42". The String id that logArticleTap passes reads
        // as -1 and is left alone.
        if(id > -1) { it_.remove("id"); it_.putString("id", id.toString()); }
        val no = it_.getInt("no", -1)
        if(no > -1) { it_.remove("no"); it_.putString("no", no.toString()) }
        // Only values longer than 100 UTF-16 chars are replaced, keeping their first 100 chars.
        // Shorter values are untouched.
        it_.getString("content")?.let { if(it.length > 100)it_.putString("content", it.substring(0, 100)) }
        // The two title keys are read from string resources, so the bundle keys checked here are
        // whatever those resources hold.
        it_.getString(getString(R.string.analytics_cms_title_param))?.let { if(it.length > 100)it_.putString(getString(R.string.analytics_cms_title_param), it.substring(0, 100)) }
        it_.getString(getString(R.string.analytics_content_title_param))?.let { if(it.length > 100)it_.putString(getString(R.string.analytics_content_title_param), it.substring(0, 100)) }
        it_.getString("value")?.let { if(it.length > 100)it_.putString("value", it.substring(0, 100)) }
    }

    // Test labels are filtered only when release is false and a bundle exists. With release =
    // true, even test-labelled events are sent.
    if(!release && bundle != null) {
        val label = bundle.getString(getString(R.string.analytics_label_param))

        if(label != null && AnalyticsEvents.Test.requestNames.contains(label)) {
            // 動作確認用のラベルのイベントは送信しない
            return
        }
    }

    Timber.d("log_event: $name $bundle")
    FirebaseAnalytics.getInstance(this).logEvent(name, bundle)
}

/**
 * Content type 0, 3 or 4, and 2 each log one home tap event with the URL. Types 1 and 5 log a tap
 * event and a view event. Any other type logs nothing.
 */
fun Context.logArticleTap(article: Article, birth: Birth?) {
    val b = bundleOf("content" to article.url)

    when (article.contentType) {
        0 -> {
            logEventWithDefaults(this, "Tap_ホーム_基本情報記事", b)
        }
        3, 4 -> {
            logEventWithDefaults(this, "Tap_ホーム_通販記事", b)
        }
        2 -> {
            logEventWithDefaults(this, "Tap_ホーム_専門家QA記事", b)
        }
        1, 5 -> {

            // Mode 1 appends ",ninshin/" and mode 2 appends ",ikuji/", each followed by
            // weekOrMonth; no birth or another mode appends nothing. For example, mode 2 with
            // weekOrMonth 5 gives url + ",ikuji/5".
            val season = when (birth?.mode) {
                1 -> {
                    ",ninshin/" + article.weekOrMonth
                }
                2 -> {
                    ",ikuji/" + article.weekOrMonth
                }
                else -> ""
            }

            // A pair whose first feeds the week or month key and the no parameter, and whose
            // second feeds day. It is null when there is no birth.
            val title = birth?.weekOrMonthWithDay()

            if (article.contentType == 1) {
                logEventWithDefaults(this, "Tap_ホーム_たまひよ記事", bundleOf(
                    "content" to article.url + season
                ))
            } else {

                // Shadows the outer season with just the mode name, for the video event's mode
                // parameter.
                val season = when (birth?.mode) {
                    1 -> {
                        "ninshin"
                    }
                    2 -> {
                        "ikuji"
                    }
                    else -> ""
                }

                // The third key is week only for mode 1. Mode 2, any other mode and a null birth
                // all use month.
                logEventWithDefaults(
                    this,
                    "Tap_ホーム_たまひよ動画記事",
                    bundleOf(
                        "content" to article.url,
                        "mode" to season,
                        (if (birth?.mode == 1) "week" else "month") to title?.first,
                        "day" to title?.second
                    )
                )
            }

            // SV_たまひよCMS記事閲覧もここに含めている
            val contentId = (Uri.parse(article.url)).getQueryParameter("id")

            val type = when (birth?.mode) {
                1 -> {
                    "ninshin"
                }
                2 -> {
                    "ikuji"
                }
                else -> ""
            }

            val event = if (article.contentType == 1) {
                "SV_たまひよCMS記事閲覧"
            } else {
                "SV_たまひよ動画記事閲覧"
            }

            // id is the URL's id query value as a String, or null when absent, so logEvent's
            // int-to-string step skips it. no is title?.first.
            logEventWithDefaults(
                this,
                event, bundleOf(
                    "id" to contentId, "type" to type,
                    "no" to title?.first
                )
            )
        }
    }
}

/**
 * Always passes release = false, so test-labelled events logged through these wrappers are
 * dropped.
 */
fun logEventWithDefaults(context: Context, eventName: String, params: Bundle? = null) {
    context.logEvent(eventName, params, false)
}

/**
 * The JvmName is required because this extension and the function above share the JVM signature
 * (Context, String, Bundle).
 */
@JvmName("logEventWithDefaultsOn")
fun Context.logEventWithDefaults(eventName: String, params: Bundle? = null) = logEventWithDefaults(this, eventName, params)

fun Context.logScreenView(screenName: String) = logEventWithDefaults(this, screenName)

fun Context.logCareSharing(adminFlag: Int?) {

    // share_mode 1 reports admin and 2 reports member; null or any other value reports empty.
    val value = when(adminFlag){
        1 -> "admin"
        2 -> "member"
        else -> "empty"
    }

    FirebaseAnalytics.getInstance(this).setUserProperty("care_sharing", value)
}

/**
 * Each notification preference is written as its toString() under a fixed user property key.
 */
fun Context.logNotificationSettings() {

    val preferences = Preferences.of(this)

    FirebaseAnalytics.getInstance(this).setUserProperty(
        "notification_daily", preferences.notificationAdvice.toString()
    )

    FirebaseAnalytics.getInstance(this).setUserProperty(
        "notification_maitama", preferences.notificationDaily.toString()
    )

    FirebaseAnalytics.getInstance(this).setUserProperty(
        "notification_article", preferences.notificationArticle.toString()
    )

    FirebaseAnalytics.getInstance(this).setUserProperty(
        "notification_care", preferences.notificationCare.toString()
    )

    FirebaseAnalytics.getInstance(this).setUserProperty(
        "notification_editor_qa", preferences.notificationEditorialPosts.toString()
    )

    FirebaseAnalytics.getInstance(this).setUserProperty(
        "notification_room_detail", preferences.notificationComment.toString()
    )

    FirebaseAnalytics.getInstance(this).setUserProperty(
        "notification_device", preferences.notificationDevice.toString()
    )
}

fun Context.logRoomThemeOrder(data: List<RoomThemeTab>) {

    // Parses roomInfo as a year followed by a month without padding, then reformats it as yyyyMM,
    // so a one-digit month gains a leading zero. A null or unparseable value yields null.
    val yyyymm = Preferences.of(this).roomInfo?.let { roomInfo ->
        val date: Date? = try {
            SimpleDateFormat("yyyyM", Locale.US).parse(roomInfo)
        } catch (e: ParseException) {
            null
        }
        date?.let { DateFormat.format("yyyyMM", it).toString() }
    }

    // A missing room month or an empty list gives "empty". Otherwise the theme ids are joined in
    // list order, for example [3, 1] gives "3,1".
    val themeOrder = if(yyyymm.isNullOrEmpty() || data.isEmpty()) "empty" else {
        data.map { it.theme_id.toString() }.joinToString(",")
    }

    FirebaseAnalytics.getInstance(this).setUserProperty("room_theme_order", themeOrder)
}

/**
 * Properties without data are set to "empty", skipped, or left unchanged, as with care_sharing
 * when no share master is given.
 */
fun Context.logUserProperties(birth: Birth?, careRecordShareMaster: CareRecordShareMaster? = null) {

    // baby_status 用の値
    fun rhs_bs(b: Birth?): String {
        // Any mode other than 1 counts as ikuji. For example, mode 1 with weekOrMonth 20 gives
        // "ninshin_20".
        return when(b) { null -> "empty"
            else -> (if (b.mode == 1) "ninshin" else "ikuji") + "_" + b.weekOrMonth()
        }
    }

    // baby_status_month 用の値
    fun rhs_bsm(b: Birth?): String {

        return when { b == null -> "empty"
            // Pregnancy converts weeks to months through CalcLogicManager. Childcare reports age
            // in total months, so an age of (1, 3) gives ikuji_15.
            b.mode == 1 -> "ninshin_" + CalcLogicManager.weekToMonth(b.weekOrMonth())
            else -> {
                // 誕生日が読めない場合は今日の日付で計算する
                val birthday: Date = b.birthday?.let {
                    try {
                        SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(it)
                    } catch (e: ParseException) {
                        null
                    }
                } ?: Date()
                val age = CalcLogicManager.calcAge(birthday)
                "ikuji_" + (age.first * 12 + age.second)
            }
        }
    }

    // A mamapapa value of 1 reports 女; any other value reports 男.
    val self_sex = Preferences.of(applicationContext).mamapapa == 1

    val preferences = Preferences.of(applicationContext)

    FirebaseAnalytics.getInstance(this).setUserProperty("baby_status", rhs_bs(birth))
    FirebaseAnalytics.getInstance(this).setUserProperty("baby_status_month", rhs_bsm(birth))

    // An exception from Adjust is logged and tracker_token is not set. A null attribution passes a
    // null token.
    try {
        val token = Adjust.getAttribution()?.trackerToken
        FirebaseAnalytics.getInstance(this).setUserProperty("tracker_token", token)
    } catch (e: RuntimeException) {
        Timber.e(e)
    }

    FirebaseAnalytics.getInstance(this).setUserProperty("install_date", preferences.installDate)

    FirebaseAnalytics.getInstance(this).setUserProperty("self_sex", if (self_sex) "女" else "男")

    birth?.let { b ->
        if(b.mode == 1) {

            // Written only in mode 1 with a non-empty string, so an earlier value is never cleared
            // here.
            if(b.dateOfExpectedBirthString().isNotEmpty()) {
                FirebaseAnalytics.getInstance(this).setUserProperty("expected_date_of_birth", b.dateOfExpectedBirthString())
            }
        }
    }

    val ninshin_register_date = preferences.ninshinRegisterDate

    if(ninshin_register_date.isNullOrEmpty()) {
        FirebaseAnalytics.getInstance(this).setUserProperty("ninshin_register_date", "empty")
    }else{
        FirebaseAnalytics.getInstance(this).setUserProperty(
            "ninshin_register_date", preferences.ninshinRegisterDate
        )
    }

    // Same yyyyM-to-yyyyMM conversion as logRoomThemeOrder. A missing or unparseable roomInfo
    // reports "empty".
    val roomDate: Date? = preferences.roomInfo?.let {
        try {
            SimpleDateFormat("yyyyM", Locale.US).parse(it)
        } catch (e: ParseException) {
            null
        }
    }
    val roomInfo = roomDate?.let { DateFormat.format("yyyyMM", it).toString() } ?: "empty"
    FirebaseAnalytics.getInstance(this).setUserProperty("room", roomInfo)

    birth?.let { b ->

        if(b.mode == 1) {
            // In mode 1, the saved option is reported only from week 28 on. Week 27 reports "0",
            // while week 28 reports the preference value.
            if(b.weekOrMonth() >= 28) {
                FirebaseAnalytics.getInstance(this).setUserProperty("care_btn_display_option", preferences.careBtnDisplayOption.toString())
            }else{
                FirebaseAnalytics.getInstance(this).setUserProperty("care_btn_display_option", "0")
            }
            // 妊娠中は常に0
            FirebaseAnalytics.getInstance(this).setUserProperty("care_breast_milk", "0")
            FirebaseAnalytics.getInstance(this).setUserProperty("care_milk", "0")
        }else {

            // Any mode other than 1 reports all three saved care values. With no birth, none of
            // these three properties are set.
            FirebaseAnalytics.getInstance(this).setUserProperty("care_btn_display_option", preferences.careBtnDisplayOption.toString())
            FirebaseAnalytics.getInstance(this).setUserProperty("care_breast_milk", preferences.careBreastMilk.toString())
            FirebaseAnalytics.getInstance(this).setUserProperty("care_milk", preferences.careMilk.toString())
        }
    }

    // care_sharing is updated only when a share master is passed.
    careRecordShareMaster?.let{ logCareSharing(it.share_mode) }

    Preferences.of(applicationContext).apply {

        // Inside apply, this refers to the string, so the Context is reached as
        // this@logUserProperties. An empty or null value skips the property, leaving any earlier
        // value in place.
        this.tamapassMmRegisterDate.apply { if(!this.isNullOrEmpty())FirebaseAnalytics.getInstance(this@logUserProperties).setUserProperty("tamapass_m_register_date", this) }

        this.tamapassRegisterDate.apply { if(!this.isNullOrEmpty())FirebaseAnalytics.getInstance(this@logUserProperties).setUserProperty("tamapass_register_date", this) }

        this.tamapassUpdateDate.apply { if(!this.isNullOrEmpty())FirebaseAnalytics.getInstance(this@logUserProperties).setUserProperty("tamapass_update_date", this) }

        this.tamapassMemberType.apply { if(!this.isNullOrEmpty())FirebaseAnalytics.getInstance(this@logUserProperties).setUserProperty("tamapass_member_type", this) }
    }
}
