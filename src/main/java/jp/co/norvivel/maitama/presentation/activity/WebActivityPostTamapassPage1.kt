/*
 * Collects the stored birth records and their children's birthdays, encrypts them with
 * CryptionUtils, and posts them to the WebView as a URL-encoded form body. The target path depends
 * on which configured URL the requested uri contains: mail-address registration, member edit or
 * the family-birth page. Any other uri is posted back to itself. The three known pages also log a
 * Firebase and a Minevel event. The original query and, in some cases, an Adjust tracker token are
 * added to the URL before posting, and the loading dialog is closed last.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.net.Uri
import androidx.core.os.bundleOf
import com.adjust.sdk.Adjust
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.dialog.ProgressDialogFragment
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.util.ext.toCalendar
import jp.co.zendanex.util.CryptionUtils
import timber.log.Timber
import java.net.URLEncoder
import java.util.Calendar
import java.util.Date

/**
 * Web 画面上（※） で 優待パス に関する webView.postUrl を実行する
 *
 * ※ 優待パスは、以下の3つ
 * - 会員新規登録
 * - ユーザー情報編集
 * - トップ（優待パス）
 *
 * @param webActivity [WebActivity] のインスタンス
 * @param uri webView に読み込む予定のページの [Uri]
 * @param loadingDialog ローディングのダイアログ
 */
internal suspend fun WebActivity.postTamapassPage1(
    webActivity: WebActivity,
    uri: Uri,
    loadingDialog: ProgressDialogFragment,
) {
    // Each entry pairs one birth record with its children. An empty result leaves every value
    // empty, but the parameters are still sent as empty strings.
    val birthWithChildren = webActivity.birthRepository.birthDao.getAllBirths()

    var appUserId = ""
    var birthSchedule = ""
    var birthScheduleAppHome = ""
    var childBirthDaysAppHome = ""
    val childBirthDays = mutableListOf<String>()

    // Later records overwrite birthSchedule, birthScheduleAppHome and childBirthDaysAppHome, so
    // when several records qualify the last one visited wins.
    birthWithChildren.forEach { birthWithChild ->

        val birth = birthWithChild.birth
        val mode = birth.mode

        if (mode == 1) {
            // 母子手帳 から 登録された 出産予定日

            val dateOfBirth = birth.dateOfBirthString().replace("/", "")
            // Encrypted once with the slashes removed, then reused for both birthSchedule and
            // birthScheduleAppHome.
            val encDateOfBirth =
                CryptionUtils.encrypt(webActivity.applicationContext, dateOfBirth)
            val date = birth.dateOfBirth()

            // after(Date()) compares down to the millisecond, so a date earlier today counts as
            // past. The else branch rescues today by comparing year, month and day only. Earlier
            // days leave birthSchedule unchanged.
            if (date?.after(Date()) == true) {
                // 出産予定日が現在以降は優待パス用として取得
                birthSchedule = encDateOfBirth
            } else if (date != null) {
                // 出産予定日が現在と同じ日は優待パス用として取得
                val dateToday = Date()
                val dateCalendar = date.toCalendar()
                val dateTodayCalendar = dateToday.toCalendar()
                if (
                    dateCalendar[Calendar.YEAR] == dateTodayCalendar[Calendar.YEAR] &&
                    dateCalendar[Calendar.MONTH] == dateTodayCalendar[Calendar.MONTH] &&
                    dateCalendar[Calendar.DAY_OF_MONTH] == dateTodayCalendar[Calendar.DAY_OF_MONTH]
                ) {
                    birthSchedule = encDateOfBirth
                }
            }

            // Unlike birthSchedule, this is set whether or not the date has passed, but only on
            // the family-birth page and only when enabled is 1.
            if (uri.toString().contains(getString(R.string.url_family_birth)) &&
                birth.enabled == 1) {
                // 母子手帳の表示設定「ON」の場合のみ取得
                birthScheduleAppHome = encDateOfBirth
            }
        }

        Timber.d("出産予定日：${birth.birthday}")

        // 誕生日が登録されていれば、こどもの数だけ生年月日として追加
        val registeredBirthDate = birth.birthday

        // A null birthday adds nothing. A record with no children also adds nothing, even if it
        // has a birthday.
        registeredBirthDate?.let {
            val children = birthWithChild.children
            val childBirthDay = it.replace("/","")
            // One entry is added per child, so two children under one record add the same string
            // twice, and the duplicate survives the sort and take(4).
            for (child in children) {
                childBirthDays.add(childBirthDay)

                // This runs once per child, so it reassigns the same encrypted value each time.
                if (uri.toString().contains(getString(R.string.url_family_birth)) &&
                    mode == 2 &&
                    birth.enabled == 1) {

                    // こどもモードの表示設定が「ON」の場合のみ取得
                    childBirthDaysAppHome = CryptionUtils.encrypt(
                        webActivity.applicationContext,
                        childBirthDay
                    )
                }
            }
        }
    }


    /**
     * 登録された生年月日を取得する
     * 4件まで（降順）
     */
    val encChildBirthDays = if (childBirthDays.isNotEmpty()) {
        // Sorts as strings, which puts the newest first when all entries are equal-length digit
        // strings. Six entries keep only the four largest, joined with commas and encrypted as one
        // value.
        val correctChildBirthDays = childBirthDays
            .sortedByDescending { it }
            .take(4)
            .joinToString(",")

        CryptionUtils.encrypt(webActivity.applicationContext, correctChildBirthDays)
    } else {
        ""
    }
    val memberBirthScheduleKey = getString(R.string.tag_member_birth_schedule)

    // アプリ側からappUserIdを取得する
    val preferences = Preferences.of(webActivity.applicationContext)
    // A missing terminal ID posts an empty appUserId.
    appUserId = preferences.terminalId.orEmpty()

    // postUrlのパラメータとして指定する値を定義＆Map追加
    val tamapassParams = hashMapOf(
        "birthSchedule" to birthSchedule,
        "childBirthDays" to encChildBirthDays,
        "appUserId" to appUserId
    )

    // postするアクセス先の URL の組み立て
    var postPath = String.format(getString(R.string.format_post_tamapass_http_path), memberBirthScheduleKey)

    // Firebase のイベント名の初期化
    var analyticsEventName = ""

    // Minevel のイベント名の初期化
    var minevelEventName = ""

    // URLの変換
    if (uri.toString().contains(getString(R.string.url_tamapass_registration_first))) {
        // The base path is URL-encoded and nested as an argument inside the mail-address path, so
        // its own separators survive inside the new URL.
        postPath = String.format(
            getString(R.string.format_post_tamapass_http_mail_address_path),
            memberBirthScheduleKey,
            URLEncoder.encode(postPath, "UTF-8")
        )

        // Firebase イベントを追加
        analyticsEventName = "SV_優待パス_メールアドレス会員新規登録"
        minevelEventName = "優待パス_メールアドレス会員新規登録"
    } else if (uri.toString().contains(getString(R.string.url_member_service_edit))) {
        postPath = String.format(
            getString(R.string.format_post_tamapass_http_member_edit_path),
            memberBirthScheduleKey,
            URLEncoder.encode(postPath, "UTF-8")
        )

        // Firebase イベントを追加
        analyticsEventName = "SV_優待パス_会員情報変更"
        minevelEventName = "優待パス_会員情報変更"
    } else if (uri.toString().contains(getString(R.string.url_family_birth))) {
        // Only this branch adds the two AppHome parameters. The other branches post just the three
        // base ones.
        tamapassParams["birthScheduleAppHome"] = birthScheduleAppHome
        tamapassParams["childBirthDaysAppHome"] = childBirthDaysAppHome

        // Firebase イベントを追加
        analyticsEventName = "SV_優待パス"
        minevelEventName = "優待パス"
    } else {
        // Because postPath now equals the uri, the check at the query step skips re-appending the
        // query, and no events are logged.
        postPath = uri.toString()
    }

    // HashMap iteration gives no fixed parameter order. Values are URL-encoded, so the body is
    // plain ASCII and toByteArray's charset does not alter it.
    val postData = tamapassParams.map { param ->
        val (key, value) = param
        "$key=${URLEncoder.encode(value, "UTF-8")}"
    }.joinToString("&")

    if (analyticsEventName.isNotEmpty()) logEventWithDefaults(
        webActivity,
        "SV_COMMON",
        bundleOf("name" to analyticsEventName)
    )
    if (minevelEventName.isNotEmpty()) {
        MinevelUtil.sendScreenViewed(webActivity, minevelEventName)
    }

    // 読み込み中のページを停止する
    webActivity.binding.webView.stopLoading()

    // 元の URL にクエリがあれば付け加える
    var finalPostPath = postPath
    uri.query?.let {
        if (it.isNotEmpty() && postPath != uri.toString()) {
            // Joined with "&" to the formatted path. An empty query is skipped.
            finalPostPath += "&$it"
        }
    }
    // utm パラメータが揃っていて utm_content がない場合は Adjust のトラッカートークンを utm_content とする
    var finalUri = Uri.parse(finalPostPath)
    val parameterNames = finalUri.queryParameterNames
    // All three utm keys must already be present in the posted URL, whether from the path or the
    // appended query.
    if (parameterNames.containsAll(listOf("utm_source", "utm_medium", "utm_campaign")) &&
            !parameterNames.contains("utm_content")
    ) {
        // An exception from Adjust is logged and the URL is posted without utm_content. A null
        // attribution or token also leaves it unchanged.
        try {
            val adjustAttribution = Adjust.getAttribution()
            adjustAttribution?.trackerToken?.also {
                finalUri = finalUri.buildUpon().appendQueryParameter("utm_content", it).build()
            }
        } catch (e: RuntimeException) {
            Timber.w(e)
        }
    }
    webActivity.binding.webView.postUrl(finalUri.toString(), postData.toByteArray())
    // ダイアログを閉じる
    loadingDialog.dismissSafely()
}
