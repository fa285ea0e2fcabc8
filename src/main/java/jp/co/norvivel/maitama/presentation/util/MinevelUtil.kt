/*
 * Turns preference values and caller arguments into user attributes and events, and passes them to
 * the sdkCoordinator of the QG instance that getQgClient returns. Attribute setters go through
 * setParameter, which logs with Timber and then calls setUserAttribute. Most setters that take a
 * Context then call sendAppsUserInfo, so a change to user data is followed by an apps_user_info
 * event. The send functions each build a JSONObject that always starts with media_type and
 * media_name, then add screen, room or care fields and call logEvent. No state is kept between
 * calls: each function looks up the QG instance and Preferences again.
 */
package jp.co.norvivel.maitama.presentation.util

import android.content.Context

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syleza.sdk.QG

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import jp.co.norvivel.maitama.data.preference.Preferences

import org.json.JSONObject

import timber.log.Timber

/**
 * Only the nested constant holders and the companion object carry anything, so code calls these
 * functions on the class itself.
 */
class MinevelUtil {

    /**
     * Screen names held as constants; sendPostListScreenViewed puts ROOM_POST_LIST under
     * screen_name.
     */
    class SCREEN {
        companion object {
            /** 投稿一覧画面 */
            const val ROOM_POST_LIST = "投稿一覧"
        }
    }

    /**
     * Event names that sendRoomPostSent picks between, based on its fromDialog flag.
     */
    class TAP {
        companion object {
            const val DIALOG_ROOM_POST_SENT_TAPPED = "dialog_room_post_sent_tapped"
            const val ROOM_POST_SENT = "room_post_sent"
        }
    }

    class GROWTH_RECORD_TAP

    class CARE_RECORD_TAP

    companion object {

        /** 広告のターゲティングに載せる設定キー */
        val targetingKeys: List<String> = emptyList()

        /* filter_editor_qa_master_push を設定します */
        fun setEditorQaMasterPushFilter(context: Context) {
            // 必ずtrue,false
            val qgApp = getQgClient(context)
            // Only a stored value of 1 gives "true"; 0 or any other number gives "false". So the
            // attribute is always the text true or false, never a number.
            val push = Preferences.of(context).notificationEditorialPosts == 1
            setParameter(qgApp, "filter_editor_qa_master_push", push.toString())
        }

        /* filter_daily_push を設定します */
        fun setDailyPushFilter(context: Context) {
            // 必ずtrue,false
            val qgApp = getQgClient(context)
            val push = Preferences.of(context).notificationAdvice == 1
            setParameter(qgApp, "filter_daily_push", push.toString())
        }

        /* 全てのプッシュフィルタと filter_device_push を設定します */
        fun setAllPushFilters(context: Context) {
            // The six category filters are set first and the device filter last. Each call fetches
            // the client and Preferences again. None of these calls sends apps_user_info.
            setDailyPushFilter(context)
            setAiquaPushFilter(context)
            setArticlePushFilter(context)
            setCareAiquaPushFilter(context)
            setEditorQaMasterPushFilter(context)
            setRoomDetailPushFilter(context)
            val qgApp = getQgClient(context)
            val deviceNotification = Preferences.of(context).notificationDevice == 1
            setParameter(qgApp, "filter_device_push", deviceNotification.toString())
        }

        /**
         * filter_maitama_aiqua_push を設定します
         */
        fun setAiquaPushFilter(context: Context) {
            // The pairing of preference and key is as written here: notificationDaily feeds
            // filter_maitama_aiqua_push, while notificationAdvice feeds filter_daily_push.
            val qgApp = getQgClient(context)
            val push = Preferences.of(context).notificationDaily == 1
            setParameter(qgApp, "filter_maitama_aiqua_push", push.toString())
        }

        fun setArticlePushFilter(context: Context) {
            val qgApp = getQgClient(context)
            val push = Preferences.of(context).notificationArticle == 1
            setParameter(qgApp, "filter_article_push", push.toString())
        }

        fun setCareAiquaPushFilter(context: Context) {
            val qgApp = getQgClient(context)
            val push = Preferences.of(context).notificationCare == 1
            setParameter(qgApp, "filter_care_aiqua_push", push.toString())
        }
        /**
         * notificationComment drives the room detail filter, and a value of 1 means on.
         */
        fun setRoomDetailPushFilter(context: Context) {
            val qgApp = getQgClient(context)
            val roomComm = Preferences.of(context).notificationComment == 1
            setParameter(qgApp, "filter_room_detail_push", roomComm.toString())
        }

        /* APPS_USER_INFO 共通項目 --------------------------------------------------------
         * */
        fun sendAppsUserInfo(qgApp: QG) {
            // Only the two fixed fields are sent. The attributes set earlier travel through
            // setUserAttribute, not in this payload.
            var qgUserParam = JSONObject()
            qgUserParam.put("media_type", "app")
            qgUserParam.put("media_name", "tamahiyo_app")
            qgApp.sdkCoordinator.logEvent("apps_user_info", qgUserParam, null)
        }

        fun sendAppsUserInfoForContext(context: Context) {
            val qgApp = getQgClient(context)
            sendAppsUserInfo(qgApp)
        }

        /* ユーザーパラメータを設定します --------------------------------------------------------
         * */
        fun setParameter(qgApp: QG, paramType: String, paramValue: Any) {
            // Every attribute write is logged at error level with its key and value before it
            // reaches the client.
            Timber.e("Minevel Parameter $paramType : $paramValue")
            // The value is passed first and the key second, which is the reverse of this method's
            // parameter order.
            qgApp.sdkCoordinator.setUserAttribute(paramValue, paramType)
        }

        /**
         * 自分の性別を設定します
         * false:男性
         * true:女性
         *
         * @param isFemale true:女性
         */
        fun setSelfSex(app: QG, isFemale: Boolean) {
            setParameter(app, "self_sex", if(isFemale) "女" else "男")
        }

        /**
         * 妊娠中/育児中の状態と日付を設定します
         * isNinshin が null の場合はクリアします
         */
        fun setBirthInfo(app: QG, isNinshin: Boolean?, date: Date?) {
            // A null isNinshin writes empty strings to all three keys. true writes the status and
            // the expected date but leaves child_birthday_1 as it was. false writes the status and
            // child_birthday_1 but leaves expected_date_of_birth as it was.
            if(isNinshin == null) {
                // クリアする場合
                setParameter(app, "ninshin_or_ikuji", "")
                setParameter(app, "expected_date_of_birth", "")
                setParameter(app, "child_birthday_1", "")
            } else if(isNinshin) {
                // 妊娠中の場合
                setParameter(app, "ninshin_or_ikuji", "妊娠中")
                // A null date becomes an empty string through formatDateTime, so the key is
                // blanked rather than skipped.
                setParameter(app, "expected_date_of_birth", formatDateTime(date))
            } else {// = false
                // 育児中の場合
                setParameter(app, "ninshin_or_ikuji", "育児中")
                setParameter(app, "child_birthday_1", formatDateTime(date))
            }
        }

        /**
         * A null date returns an empty string. Otherwise the date is formatted in the device's
         * default time zone, and the colon insertion below reshapes the numeric offset.
         */
        fun formatDateTime(date: Date?): String {
            if(date == null) { return "" }
            // A new formatter is built on each call, so no SimpleDateFormat instance is shared
            // between threads. Locale.JAPAN sets only the locale, not the zone.
            val simpleDateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.JAPAN)
            // The Z pattern ends with an offset such as "+0900". Putting ":" two characters from
            // the end turns it into "+09:00".
            val formattedString = simpleDateFormat.format(date)
            // タイムゾーンを +09:00 の形式にする
            return formattedString.run { val sb = StringBuilder(this);sb.insert(length - 2, ":").toString() }
        }
        /**
         * 妊娠中のユーザー情報を設定します
         *
         * @param context
         * @param birthDate 出産予定日
         * @param isFemale 性別
         */
        fun setNinshinInfo(context: Context, birthDate: String?, isFemale: Boolean) {
            // Order is sex, then the pregnancy birth info, then an apps_user_info event carrying
            // the two fixed fields.
            val app = getQgClient(context)
            // 自分の性別
            setSelfSex(app, isFemale)
            // 出産予定日
            var date: Date? = null
            // The text is read as yyyy/MM/dd. If birthDate is null or fails to parse, date stays
            // null, and expected_date_of_birth is then written as an empty string.
            if (birthDate != null) {
                val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.US)
                try {
                    date = simpleDateFormat.parse(birthDate)
                } catch (ignore: ParseException) {
                }
            }
            // true selects the pregnancy branch, which writes ninshin_or_ikuji and
            // expected_date_of_birth.
            setBirthInfo(app, true, date)
            sendAppsUserInfo(app)
        }

        /**
         * 育児中のユーザー情報を設定します
         *
         * @param context
         * @param isFemale 性別
         * @param birthDate 生年月日
         */
        fun setChildInfo(context: Context, isFemale: Boolean, birthDate: String?) {
            // This mirrors setNinshinInfo but writes the child-rearing branch, so the date ends up
            // in child_birthday_1.
            val app = getQgClient(context)
            // 自分の性別
            setSelfSex(app, isFemale)
            // 出産日
            var date: Date? = null
            // An unparsable or null birthDate leaves date null, and child_birthday_1 is written as
            // an empty string.
            if (birthDate != null) {
                val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.US)
                try {
                    date = simpleDateFormat.parse(birthDate)
                } catch (ignore: ParseException) {
                }
            }
            setBirthInfo(app, false, date)
            sendAppsUserInfo(app)
        }

        // 課金状態を通知する
        fun setPremiumState(context: Context, memberState: String?, trialLimit: String?) {
            // クラッシュログに残す
            FirebaseCrashlytics.getInstance().log("premium_member_state:${memberState}, premium_trial_limit:${trialLimit}")
            // The raw values are put into the Crashlytics log before any check, so even null
            // inputs are recorded.
            val app = getQgClient(context)
            // A null memberState leaves premium_member_state unchanged on the client.
            if(memberState != null) {
                setParameter(app, "premium_member_state", memberState)
            }
            if(trialLimit != null && trialLimit.isNotEmpty()) {
                // yyyyMMdd を2文字ずつに分割する
                val chunks = trialLimit.chunked(2)
                // Eight characters give four chunks: "12345678" becomes
                // "1234-56-78T00:00:00+09:00". Seven characters also give four chunks, the last
                // holding one character. Nine or more, or six or fewer, skip the attribute.
                if(chunks.size == 4) {
                    setParameter(app, "premium_trial_limit", "" +
                            chunks[0] + chunks[1] +  // 年
                            "-" + chunks[2] +  // 月
                            "-" + chunks[3] +  // 日
                            "T00:00:00+09:00"
                    )
                }
            }
            // The event is sent even when neither attribute was written.
            sendAppsUserInfo(app)
        }

        fun setCareSharing(context: Context, sharingType: Int?) {
            val app = getQgClient(context)
            // A value of 1 gives "admin" and 2 gives "member". null or any other number gives
            // "empty", so the attribute is always overwritten.
            val type = when(sharingType) {
                1 -> "admin"
                2 -> "member"
                else -> "empty"
            }
            setParameter(app, "care_sharing", type)
            sendAppsUserInfo(app)
        }
        fun setCareBtnDisplayOption(context: Context, isNinshin: Boolean?, weeksOrMonth: Int?) {
            val preferences = Preferences.of(context)
            val app = getQgClient(context)
            // The stored option is 1 → "1", anything else → "0". For example, option 1 with
            // isNinshin true and weeksOrMonth 27 gives "0", while 28 gives "1". A false or null
            // isNinshin ignores weeksOrMonth.
            var optionValue = if(preferences.careBtnDisplayOption == 1) "1" else "0"
            if(weeksOrMonth != null && isNinshin == true && weeksOrMonth < 28) {
                // 妊娠28週未満の場合は表示なし
                optionValue = "0"
            }
            setParameter(app, "care_btn_display_option", optionValue)
            sendAppsUserInfo(app)
        }

        /**
         * ルーム情報をユーザーパラメータに設定します
         * room が空の場合は何もしません
         */
        fun setRoomParameter(context: Context, room: String, roomUserId: String?) {
            // An empty room returns before anything is set or sent, including apps_user_info.
            if(room.isEmpty()) {
                return
            }
            val app = getQgClient(context)
            setParameter(app, "room", room)
            // room_user_id is written only when it is non-empty, so an earlier value stays when
            // this is null or empty.
            if(!roomUserId.isNullOrEmpty()) {
                setParameter(app, "room_user_id", roomUserId)
            }
            sendAppsUserInfo(app)
        }

        /**
         * room を付けて apps_user_info を送信します
         * **/
        fun sendAppsUserInfoWithRoom(context: Context, room: String) {
            // Unlike setRoomParameter, room goes only into this event's payload and no user
            // attribute is set.
            val qgApp = getQgClient(context)
            val qgUserParam = JSONObject()
            qgUserParam.put("media_type", "app")
            qgUserParam.put("media_name", "tamahiyo_app")
            qgUserParam.put("room", room)
            qgApp.sdkCoordinator.logEvent("apps_user_info", qgUserParam, null)
        }
        /** --------------------------------------------------------
         * 画面表示イベントを送信します
         * **/
        fun sendScreenViewed(context: Context, viewedUrl: String) {
            val qgApp = getQgClient(context)
            Timber.e("Minevel Screen $viewedUrl")
            val qgScreenParam = JSONObject()
            qgScreenParam.put("media_type", "app")
            qgScreenParam.put("media_name", "tamahiyo_app")
            qgScreenParam.put("screen_name", viewedUrl)
            qgApp.sdkCoordinator.logEvent("screen_viewed", qgScreenParam, null)
        }

        /**
         * 成長記録の画面表示イベントを care_date 付きで送信します
         * */
        fun sendGrowthRecordScreenViewed(ninshinOrIkuji: Int, context: Context, screenName: String, careDate: String) {
            // ninshinOrIkuji 1 with careDate "5" gives care_date "ninshin_5"; any other value
            // gives "ikuji_5".
            val careDateLabel = getCareDateLabel(ninshinOrIkuji, careDate)
            val qgApp = getQgClient(context)
            Timber.e("Minevel GrowthRecord Screen $screenName")
            val qgTrackParam = JSONObject()
            qgTrackParam.put("media_type", "app")
            qgTrackParam.put("media_name", "tamahiyo_app")
            qgTrackParam.put("screen_name", screenName)
            qgTrackParam.put("care_date", careDateLabel)
            qgApp.sdkCoordinator.logEvent("screen_viewed", qgTrackParam, null)
        }

        /**
         * 成長記録の月画面の表示イベントを送信します
         * 妊娠中の場合は"ninshin_<月数>m", 育児中の場合は"ikuji_<月数>"
         */
        fun sendGrowthRecordMonthScreenViewed(activity: Context, screenName: String, ninshinOrIkuji: Int, month: Int) {
            // The label goes under the key month. A value other than 0 or 1 sends an empty month.
            val careDateLabel = getMonthLabel(ninshinOrIkuji, month)
            val qgApp = getQgClient(activity)
            Timber.e("Minevel GrowthRecord Screen $screenName")
            val qgTrackParam = JSONObject()
            qgTrackParam.put("media_type", "app")
            qgTrackParam.put("media_name", "tamahiyo_app")
            qgTrackParam.put("screen_name", screenName)
            qgTrackParam.put("month", careDateLabel)
            qgApp.sdkCoordinator.logEvent("screen_viewed", qgTrackParam, null)
        }

        /**--------------------------------------------------------
         *  投稿一覧画面の表示イベントを送信します
         */
        fun sendPostListScreenViewed(roomType: Int, context: Context, room: String) {
            val qgApp = getQgClient(context)
            val qgTrackParam = JSONObject()
            qgTrackParam.put("media_type", "app")
            qgTrackParam.put("media_name", "tamahiyo_app")
            qgTrackParam.put("screen_name", MinevelUtil.SCREEN.ROOM_POST_LIST)
            qgTrackParam.put("room", room)
            // room_theme is the text RoomThemeUtil returns for roomType, not the number itself.
            qgTrackParam.put("room_theme", RoomThemeUtil.getRoomDescription(context, roomType))
            qgApp.sdkCoordinator.logEvent("screen_viewed", qgTrackParam, null)
        }

        /**
         * ルーム画面への書き込み
         */
        fun sendRoomPostSent(context: Context, room: String, roomType: Int, hierarchy: String, fromDialog: Boolean) {
            val qgApp = getQgClient(context)
            val qgTrackParam = JSONObject()
            qgTrackParam.put("media_type", "app")
            qgTrackParam.put("media_name", "tamahiyo_app")
            qgTrackParam.put("room", room)
            qgTrackParam.put("room_theme", RoomThemeUtil.getRoomDescription(context, roomType))
            qgTrackParam.put("hierarchy", hierarchy)
            // fromDialog true logs dialog_room_post_sent_tapped and false logs room_post_sent.
            // Both carry the same payload, which has no screen_name.
            qgApp.sdkCoordinator.logEvent(
                    if(fromDialog) MinevelUtil.TAP.DIALOG_ROOM_POST_SENT_TAPPED
                    else MinevelUtil.TAP.ROOM_POST_SENT, qgTrackParam, null)
        }

        /**
         * ルーム関連の画面表示イベントを送信します
         */
        fun sendRoomScreenViewed(roomType: Int, context: Context, screenName: String, room: String) {
            val qgApp = getQgClient(context)
            val qgTrackParam = JSONObject()
            qgTrackParam.put("media_type", "app")
            qgTrackParam.put("media_name", "tamahiyo_app")
            qgTrackParam.put("screen_name", screenName)
            qgTrackParam.put("room", room)
            qgTrackParam.put("room_theme", RoomThemeUtil.getRoomDescription(context, roomType))
            qgApp.sdkCoordinator.logEvent("screen_viewed", qgTrackParam, null)
        }

        /**
         * アンケート回答を送信します
         * surveyId か surveyAnswer が空の場合は送信しません
         **/
        fun sendSurvey(context: Context, screenName: String, surveyId: String?, surveyAnswer: String?, room: String?) {
            // Both surveyId and surveyAnswer must be non-empty, or nothing is sent.
            if(surveyId.isNullOrEmpty() || surveyAnswer.isNullOrEmpty()) {
                return
            }
            val app = getQgClient(context)
            val paramJson = JSONObject()
            paramJson.put("media_type", "app")
            paramJson.put("media_name", "tamahiyo_app")
            paramJson.put("survey_id", surveyId)
            paramJson.put("survey_answer", surveyAnswer)
            // screen_name and room are optional and are left out of the payload when empty.
            if(screenName.isNotEmpty()) {
                paramJson.put("screen_name", screenName)
            }
            if(!room.isNullOrEmpty()) {
                paramJson.put("room", room)
            }
            app.sdkCoordinator.logEvent("survey", paramJson, null)
        }

        /** --------------------------------------------------------
         *
         * 画像シェアのタップイベントを送信します
         */
        fun sendShareImageTap(context: Context, imageName: String?, eventName: String) {
            Timber.e("Minevel ShareImage Tap $imageName")
            val qgApp = getQgClient(context)
            val qgUserParam = JSONObject()
            qgUserParam.put("media_type", "app")
            qgUserParam.put("media_name", "tamahiyo_app")
            // The image name is stored under event_name, while the event itself is named by the
            // caller's eventName. With a null imageName, JSONObject.put removes the key.
            qgUserParam.put("event_name", imageName)
            qgApp.sdkCoordinator.logEvent(eventName, qgUserParam, null)
        }

        /**
         * care_record_tapped イベントを送信します
         */
        fun sendCareRecordTapped(ninshinOrIkuji: Int, context: Context, eventName: String, careDate: String) {
            val app = getQgClient(context)
            // The label follows getCareDateLabel, so only ninshinOrIkuji 1 gives the ninshin_
            // prefix.
            val careDateLabel = getCareDateLabel(ninshinOrIkuji, careDate)
            Timber.e("Minevel GrowthRecord Tap $eventName")
            val paramJson = JSONObject()
            paramJson.put("media_type", "app")
            paramJson.put("media_name", "tamahiyo_app")
            paramJson.put("event_name", eventName)
            paramJson.put("care_date", careDateLabel)
            app.sdkCoordinator.logEvent("care_record_tapped", paramJson, null)
        }


        /**
         * care_record_register_tapped イベントを送信します
         */
        fun sendCareRecordRegisterTapped(ninshinOrIkuji: Int, context: Context, eventName: String, careDate: String) {
            val app = getQgClient(context)
            // This has the same payload as sendCareRecordTapped; only the logged event name
            // differs.
            val careDateLabel = getCareDateLabel(ninshinOrIkuji, careDate)
            Timber.e("Minevel GrowthRecord Tap $eventName")
            val paramJson = JSONObject()
            paramJson.put("media_type", "app")
            paramJson.put("media_name", "tamahiyo_app")
            paramJson.put("event_name", eventName)
            paramJson.put("care_date", careDateLabel)
            app.sdkCoordinator.logEvent("care_record_register_tapped", paramJson, null)
        }

        /**
         * ふり返り画像のシェアボタンのタップイベントを送信します
         */
        fun sendGrowthRecordShareButtonTapped(context: Context) {
            // The payload has only the two fixed fields.
            val app = getQgClient(context)
            Timber.e("Minevel GrowthRecord Share Tap")
            val paramJson = JSONObject()
            paramJson.put("media_type", "app")
            paramJson.put("media_name", "tamahiyo_app")
            app.sdkCoordinator.logEvent("growth_record_share_button_tapped", paramJson, null)
        }

        /**
         * care_record_sharing_stopped イベントを送信します
         */
        fun sendCareRecordSharingStopped(context: Context) {
            val app = getQgClient(context)
            val paramJson = JSONObject()
            paramJson.put("media_type", "app")
            paramJson.put("media_name", "tamahiyo_app")
            app.sdkCoordinator.logEvent("care_record_sharing_stopped", paramJson, null)
        }

        /**
         * record_tapped イベントを送信します
         * 妊娠中の場合は"ninshin_<月数>m", 育児中の場合は"ikuji_<月数>"
         */
        fun sendRecordTapped(context: Context, eventName: String, ninshinOrIkuji: Int, month: Int) {
            val app = getQgClient(context)
            // The label follows getMonthLabel, where 0 gives the ninshin form.
            val careDateLabel = getMonthLabel(ninshinOrIkuji, month)
            Timber.e("Minevel GrowthRecord Tap $eventName")
            val paramJson = JSONObject()
            paramJson.put("media_type", "app")
            paramJson.put("media_name", "tamahiyo_app")
            paramJson.put("event_name", eventName)
            paramJson.put("month", careDateLabel)
            app.sdkCoordinator.logEvent("record_tapped", paramJson, null)
        }
        fun getCareDateLabel(ninshinOrIkuji: Int, careDate: String): String {
            // Only 1 selects the "ninshin_" prefix, and every other value gets "ikuji_". careDate
            // is inserted unchanged.
            return if(ninshinOrIkuji == 1) String.format("ninshin_%s", careDate) else String.format("ikuji_%s", careDate)
        }
        fun getMonthLabel(ninshinOrIkuji: Int, month: Int): String {
            // For month 3: 0 gives "ninshin_3m" and 1 gives "ikuji_3". Any other ninshinOrIkuji
            // gives "", with no month text.
            return when(ninshinOrIkuji) {
                0 -> String.format("ninshin_%sm", month)
                1 -> String.format("ikuji_%s", month)
                else -> ""
            }
        }
        /**
         * Returns the same instance as getQgClient, for callers that need it to use with
         * setCustomKey or flush.
         */
        fun getQgInstance(context: Context): QG = getQgClient(context)

        /* ユーザーパラメータ（カスタムキー）を設定します */
        fun setCustomKey(qgApp: QG, key: String, value: Any) = setParameter(qgApp, key, value)

        /* 溜まったイベントをすぐに送信します */
        fun flush(qgApp: QG) = qgApp.sdkCoordinator.flushEvents()

        /**
         * Delegates to sendGrowthRecordScreenViewed with the same arguments, so the event is
         * screen_viewed with care_date.
         */
        fun sendCareRecordingScreenViewed(ninshinOrIkuji: Int, context: Context, screenName: String, careDate: String) =
            sendGrowthRecordScreenViewed(ninshinOrIkuji, context, screenName, careDate)

        /**
         * Delegates to sendRecordTapped, which logs record_tapped with a month label.
         */
        fun sendRecordEvent(context: Context, eventName: String, ninshinOrIkuji: Int, month: Int) =
            sendRecordTapped(context, eventName, ninshinOrIkuji, month)

        /**
         * Delegates to sendScreenViewed, which sends screen_name without room or care fields.
         */
        fun trackView(context: Context, screenName: String) = sendScreenViewed(context, screenName)

        fun getQgClient(context: Context): QG {
            // The application context is passed rather than the caller's, so an Activity given as
            // context is not what goes to QG.getInstance.
            return QG.getInstance(context.applicationContext)
        }
    }
}
