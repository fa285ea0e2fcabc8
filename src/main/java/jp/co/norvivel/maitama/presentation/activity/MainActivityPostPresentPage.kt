/*
 * Builds a JSON summary of the user's birth records, POSTs it to the present-page URL, then opens
 * a web page chosen by the host of the incoming URI. postPresentPage reads all births and derives
 * mode, an optional scheduled birth date and up to four child birthdays. It sends these with the
 * sex class, the Adjust tracker token and the terminal id. Both HTTP callbacks route the same way
 * and dismiss the progress dialog, so the request outcome does not change which page opens.
 * appendUtm adds the tracker token to the opened URL when it carries the UTM set.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.net.Uri
import com.adjust.sdk.Adjust
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.CustomHTTPRequest
import jp.co.norvivel.maitama.data.rest.CustomHTTPRequestCallback
import jp.co.norvivel.maitama.presentation.dialog.ProgressDialogFragment
import jp.co.norvivel.maitama.util.ext.toCalendar
import org.json.JSONObject
import timber.log.Timber
import java.util.Calendar
import java.util.Date

// Adds the Adjust tracker token as utm_content when utm_source, utm_medium and utm_campaign are all present.
private fun Uri.appendUtm(): Uri {
    val names = queryParameterNames
    // Returns the URI unchanged unless all three UTM keys are present, and never overwrites an
    // existing utm_content.
    if (!listOf("utm_source", "utm_medium", "utm_campaign").all { names.contains(it) } || names.contains("utm_content")) {
        return this
    }
    // A RuntimeException from Adjust is logged and the URI is returned as it is. The same happens
    // when there is no attribution or token, so tagging never stops navigation.
    return try {
        Adjust.getAttribution()?.trackerToken?.let {
            buildUpon().appendQueryParameter("utm_content", it).build()
        } ?: this
    } catch (e: RuntimeException) {
        Timber.e(e)
        this
    }
}

suspend fun MainActivity.postPresentPage(uri: Uri, progressDialog: ProgressDialogFragment) {
    // This is a suspending DAO read, so postPresentPage must run inside a coroutine.
    val birthList = birthRepository.birthDao.getAllBirths()
    val childList = mutableListOf<HashMap<String, Int?>>()
    // mode is overwritten by each enabled record in list order, so the last enabled record wins.
    // With no enabled record, mode stays empty and birthSchedule stays null.
    var mode = ""
    var birthSchedule: Int? = null
    val sexClass = Preferences.of(applicationContext).mamapapa.toString()
    val trackerToken = Adjust.getAttribution()?.trackerToken

    birthList.forEach {
        val birth = it.birth
        if (birth.enabled == 1) {
            mode = birth.mode.toString()
            val birthDate = birth.dateOfBirth()
            // Only mode "1" sets birthSchedule. A future date, or one on today's calendar day,
            // counts; earlier dates leave it unchanged.
            if (mode == "1") {
                if (birthDate != null && birthDate.after(Date())) {
                    // Slashes are stripped and the rest is parsed as an Int. Any other non-digit
                    // character makes the value null.
                    birthSchedule = birth.dateOfBirthString().replace("/", "").toIntOrNull()
                } else if (birthDate != null) {
                    val nowDate = Date()
                    var tmpDateCal: Calendar
                    var nowDateCal: Calendar
                    birthDate.toCalendar().let { tmpDateCal = it }
                    nowDate.toCalendar().also { nowCalendar ->
                        nowDateCal = nowCalendar
                    }
                    if (
                        tmpDateCal[Calendar.YEAR] == nowDateCal[Calendar.YEAR]
                        &&
                        tmpDateCal[Calendar.MONTH] == nowDateCal[Calendar.MONTH]
                        &&
                        tmpDateCal[Calendar.DAY_OF_MONTH] == nowDateCal[Calendar.DAY_OF_MONTH]
                    ) {
                        birthSchedule = birth.dateOfBirthString().replace("/", "").toIntOrNull()
                    }
                }
            }
        }

        Timber.d("出産予定日：${birth.birthday}")
        val birthDay = birth.birthday
        // This runs for every record, enabled or not. Each child adds one map holding the record's
        // birthday as a slash-free Int, so children of the same record share one value.
        birthDay?.let { birthdayValue ->
            it.children.forEach { children ->
                val childValue = birthdayValue.replace("/", "").toIntOrNull()
                val map = hashMapOf("birthday" to childValue)
                childList.add(map)
            }
        }
    }

    if (childList.size > 1) {
        // The arguments are swapped so the sort is descending. compareValues ranks null lowest, so
        // unparsable birthdays end up last.
        childList.sortWith(Comparator { lhs, rhs -> compareValues(rhs["birthday"], lhs["birthday"]) })
    }
    // Keeps at most the first four entries after sorting, which are the largest birthday values.
    val sendChildList = childList.take(4)

    val json = JSONObject(
        hashMapOf(
            "mode" to mode,
            "sexClass" to sexClass,
            "birthSchedule" to birthSchedule,
            "childList" to sendChildList,
            "trackerId" to trackerToken,
            "appUserId" to Preferences.of(applicationContext).terminalId,
        )
    )

    val client = CustomHTTPRequest()
    val url = getString(R.string.url_present_page)
    // Only success or failure is reported back, and both branches route to the same page.
    client.post(url, json.toString(), object : CustomHTTPRequestCallback {

        override fun onSuccess() {
            val internalUri = uri

            val defaultTitle = getString(R.string.browser_default_title)
            // The host is matched against string resources. An unknown or null host falls back to
            // the present page.
            when(internalUri.host) {
                getString(R.string.domain_mypage) -> {
                    // The incoming query is copied verbatim onto the mypage entry URL; for
                    // example, query a=1 gives the entry URL followed by ?a=1. appendUtm may then
                    // add utm_content.
                    if (!internalUri.query.isNullOrEmpty()) {
                        val baseUrl = getString(R.string.url_entry_mypage)
                        val uriString = "$baseUrl?${internalUri.query}"
                        val webViewUrl = Uri.parse(uriString).appendUtm().toString()
                        openWebView(defaultTitle, webViewUrl, null)
                    } else {
                        val present_url = getString(R.string.url_present_page)
                        val parseUri = Uri.parse(present_url).appendUtm().toString()
                        openWebView(defaultTitle, parseUri,null)
                    }
                }
                getString(R.string.domain_link) -> {
                    // The link parameter holds the target URL. If it is absent nothing opens, yet
                    // the dialog is still dismissed below.
                    internalUri.getQueryParameter(getString(R.string.param_link)).let {
                        it?.let {
                            val webViewUrl = Uri.parse(it).appendUtm().toString()
                            openWebView(defaultTitle, webViewUrl,null)
                        }
                    }
                }
                else -> {
                    openWebViewFromResource(R.string.url_present_page, defaultTitle)
                }
            }
            // The dialog stays up until routing has run, so it covers the wait for the POST.
            progressDialog.dismissSafely()
        }

        // Uses the same routing as onSuccess, so a failed POST still opens the requested page.
        override fun onFailure() {
            val internalUri = uri
            val defaultTitle = getString(R.string.browser_default_title)

            when (internalUri.host) {
                getString(R.string.domain_mypage) -> {
                    if (!internalUri.query.isNullOrEmpty()) {
                        val domainUrl = getString(R.string.url_entry_mypage)
                        val uriString = "$domainUrl?${internalUri.query}"
                        val webViewUrl = Uri.parse(uriString).appendUtm().toString()
                        openWebView(defaultTitle, webViewUrl, null)
                    } else {
                        val present_url = getString(R.string.url_present_page)
                        val parseUri = Uri.parse(present_url).appendUtm().toString()
                        openWebView(defaultTitle, parseUri, null)
                    }
                }
                // Same as the success path: a missing link parameter opens nothing.
                getString(R.string.domain_link) -> {
                    internalUri.getQueryParameter(getString(R.string.param_link)).let {
                        it?.let {
                            val webViewUrl = Uri.parse(it).appendUtm().toString()
                            openWebView(defaultTitle, webViewUrl,null)
                        }
                    }
                }
                else -> {
                    this@postPresentPage.openWebViewFromResource(R.string.url_present_page, defaultTitle)
                }
            }

            // The dialog is dismissed on failure too, so it never stays on screen after the
            // request ends.
            progressDialog.dismissSafely()
        }
    })
}
