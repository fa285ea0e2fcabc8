/*
 * Builds the present-page request from local birth records and preferences, then posts it as JSON
 * to the URL in common_present_url_from_webview. Enabled records set the mode and, in mode "1", an
 * encrypted expected birth date that is today or later. Every record with a birthday adds to the
 * children list. PresentPageCallback handles the reply and dismisses the given dialog.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.net.Uri
import com.adjust.sdk.Adjust
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.CustomHTTPRequest
import jp.co.norvivel.maitama.presentation.dialog.ProgressDialogFragment
import jp.co.norvivel.maitama.util.ext.toCalendar
import jp.co.zendanex.util.CryptionUtils
import org.json.JSONObject
import timber.log.Timber
import java.util.Calendar
import java.util.Date

/**
 * プレゼントページに遷移
 */
suspend fun presentPage(activity: WebActivity, uri: Uri, dialogFragment: ProgressDialogFragment) {
    val db =  activity.birthRepository
    var isImmaBaby = ""
    var sexClass = "0"
    var birthSchedule: String? = null
    val childrenList: ArrayList<String> = arrayListOf()

    db.getAllBirths().let { birthsList ->
        sexClass = Preferences.of(activity.applicationContext).mamapapa.toString()
        val trackerId = Adjust.getAttribution()?.trackerToken

        birthsList.forEach { birthWithChildren ->
            birthWithChildren.birth.apply {
                if (enabled == 1) {
                    // Each enabled record overwrites the mode and may overwrite birthSchedule, so
                    // the last enabled record in list order wins; with none enabled, the mode
                    // stays empty.
                    isImmaBaby = mode.toString()
                    if (isImmaBaby == "1"){
                        // 出産予定日が未来または今日の場合のみ送信する
                        dateOfBirth()?.let { dateOfBirth ->
                            if (dateOfBirth.after(Date())) {
                                birthSchedule = CryptionUtils.encrypt(activity.applicationContext,
                                    dateOfBirthString().replace("/", ""))
                            } else {
                                // This branch runs for dates not after now, which includes a due
                                // date earlier today, e.g. today at 00:00 when it is now 10:00.
                                // The year, month and day check still sends that date, while any
                                // earlier day is dropped.
                                val birthCalendar = dateOfBirth.toCalendar()
                                val todayCalendar = Date().toCalendar()
                                if (birthCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR) &&
                                    birthCalendar.get(Calendar.MONTH) == todayCalendar.get(Calendar.MONTH) &&
                                    birthCalendar.get(Calendar.DAY_OF_MONTH) == todayCalendar.get(Calendar.DAY_OF_MONTH)) {
                                    birthSchedule = CryptionUtils.encrypt(activity.applicationContext,
                                        dateOfBirthString().replace("/", ""))
                                }
                            }
                        }
                    }
                }
                Timber.d("出産予定日：$birthday")
                /**
                 * 子供の生年月日のリスト
                 */
                birthday?.let { birthday ->
                    birthWithChildren.children.forEach {
                        // The record's birthday, with slashes removed, is added once per child of
                        // that record, so a record with two children contributes it twice.
                        childrenList.add(birthday.replace("/", ""))
                    }
                }
            }
        }

        var childList: String? = null
        if(childrenList.isNotEmpty()){
            // Entries are sorted in reverse string order and capped at four before encryption,
            // e.g. 20200101 and 20220315 join as "20220315,20200101"; with no entries, childList
            // stays null.
            childList = CryptionUtils.encrypt(activity.applicationContext,
                childrenList
                    .sortedWith(TamapassDescendingComparator())
                    .take(4)
                    .joinToString(separator = ","))
        }


        val params = hashMapOf(
            "mode" to isImmaBaby, "sexClass" to sexClass, "birthSchedule" to birthSchedule,
            "childList" to childList, "trackerId" to trackerId,
            "appUserId" to Preferences.of(activity.applicationContext).terminalId
        )
        val jsonData = JSONObject(params)

        val request = CustomHTTPRequest()
        val url = activity.getString(R.string.common_present_url_from_webview)
        request.post(url, jsonData.toString(), PresentPageCallback(uri, activity, dialogFragment))
    }

}
