/*
 * Shows the purpose screen, whose two buttons lead either to a present-application web page or
 * straight into the first flow. The present button gathers stored birth records and preference
 * values into a JSON body, posts it, and opens the web page whether the post succeeds or fails,
 * then sets two preference flags. The next button, and any resume after that flag is set, run
 * firstFlow on a main-thread coroutine scope that onDestroy cancels.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.os.Bundle
import android.os.Handler
import com.adjust.sdk.Adjust
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.CustomHTTPRequest
import jp.co.norvivel.maitama.data.rest.CustomHTTPRequestCallback
import jp.co.norvivel.maitama.domain.firstflow.FirstFlow
import jp.co.norvivel.maitama.domain.repository.BirthRepository
import jp.co.norvivel.maitama.presentation.dialog.ProgressDialogFragment
import jp.co.norvivel.maitama.presentation.util.showFragment
import kotlinx.android.synthetic.main.activity_purpose.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.koin.android.ext.android.inject
import java.util.Calendar
import java.util.Date
import kotlin.coroutines.CoroutineContext

class PurposeActivity : BaseActivity(), CoroutineScope {
    /**
     * Cancelled in onDestroy, so firstFlow coroutines launched here stop with the activity.
     */
    private val scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    companion object

    private val firstFlow: FirstFlow by inject()
    private val birthRepository: BirthRepository by inject()

    private fun openPresentPage() {
        startActivity(WebActivity.createIntent(this, null, getString(R.string.url_present_application)))
    }

    // Back navigation is disabled on this screen
    override fun onBackPressed() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_purpose)

        presentButton.setOnClickListener {
            // Disabling and re-enabling after 100 ms soaks up rapid repeat taps on the button.
            presentButton.isEnabled = false
            Handler().postDelayed({
                it.isEnabled = true
            }, 100)

            sendEvent("Tap_チュートリアル_プレゼント申込")

            val progressDialogFragment = ProgressDialogFragment().also { dialog ->
                showFragment(dialog, null)
            }

            // runBlocking holds the click handler's thread until this block returns, so the
            // preference flags below are set only after the request has been issued.
            runBlocking {
                val birthList = birthRepository.birthDao.getAllBirths()

                val childrenBirthdayList = arrayListOf<HashMap<String, Int?>>()
                // Stays null unless an enabled mode "1" record has a date in the future or on the
                // current day; mode keeps the value from the last enabled record in the list.
                var birthSchedule: Int? = null
                var mode = ""

                val mamapapa = Preferences.of(applicationContext).mamapapa.toString()
                val trackerId = Adjust.getAttribution()?.c

                for (birthAndChildren in birthList) {
                    val birth = birthAndChildren.birth

                    if (birth.enabled == 1) {
                        mode = birth.mode.toString()
                        val date = birth.dateOfBirth()

                        if (mode == "1") {
                            if (date != null && date.after(Date())) {
                                // Stripping the slashes turns the date string into digits for an
                                // Int; a string that still fails to parse gives null.
                                birthSchedule = birth.dateOfBirthString().replace("/", "").toIntOrNull()
                            } else if (date != null) {
                                // A date earlier today fails the after(Date()) test, so a past
                                // date is accepted only when its year, month and day match
                                // today's.
                                val todayCalender = calendar(Date())
                                val birthCalender = calendar(date)
                                if (todayCalender.get(Calendar.YEAR) == birthCalender.get(Calendar.YEAR)
                                        && todayCalender.get(Calendar.MONTH) == birthCalender.get(Calendar.MONTH)
                                        && todayCalender.get(Calendar.DAY_OF_MONTH) == birthCalender.get(Calendar.DAY_OF_MONTH)) {
                                    birthSchedule = birth.dateOfBirthString().replace("/", "").toIntOrNull()
                                }
                            }
                        }
                    }

                    // Runs for every record, enabled or not, and adds one entry per child, all
                    // holding the record's own birthday value; a record with three children adds
                    // three identical entries, one with a null birthday adds none.
                    birth.birthday?.let {
                        for (child in birthAndChildren.children) {
                            val birthday = it.replace("/", "").toIntOrNull()
                            childrenBirthdayList.add(hashMapOf("birthday" to birthday))
                        }
                    }
                }
                if (childrenBirthdayList.size > 1) {
                    // Nulls compare as smaller, so a descending sort puts the largest numbers
                    // first and nulls last; with five entries, take(4) then drops the smallest or
                    // null one.
                    childrenBirthdayList.sortByDescending { v -> v["birthday"] }
                }
                val childListValue = childrenBirthdayList.take(4)

                val presentRequestData = hashMapOf(
                        "mode" to mode,
                        "sexClass" to mamapapa,
                        "birthSchedule" to birthSchedule,
                        "childList" to childListValue,
                        "trackerId" to trackerId)
                val postData = JSONObject(presentRequestData).toString()
                val request = CustomHTTPRequest()
                // Both callbacks do the same thing, so the web page opens and the dialog closes
                // whatever the server returns.
                request.post(getString(R.string.url_present), postData, object : CustomHTTPRequestCallback {
                    override fun onSuccess() {
                        openPresentPage()
                        progressDialogFragment.dismiss()
                    }

                    override fun onFailure() {
                        openPresentPage()
                        progressDialogFragment.dismiss()
                    }
                })
            }

            Preferences.of(applicationContext).let {
                it.newsScrubFlg = 1
                // Once this is 1, onResume starts firstFlow, for example on returning from the web
                // page.
                it.migrationFinishFlag = 1
            }
        }

        nextButton.setOnClickListener {
            launch {
                firstFlow.started = true
                firstFlow.execute(this@PurposeActivity)
            }
        }
    }

    override fun onDestroy() {
        // Cancelling the scope stops any firstFlow run still in progress.
        cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        sendEvent("SV_チュートリアル_利用目的")

        // Checked on every resume, so after the present button has been used the screen moves on
        // to firstFlow by itself.
        if (Preferences.of(this).migrationFinishFlag == 1) {
            launch {
                firstFlow.started = true
                firstFlow.execute(this@PurposeActivity)
            }
        }
    }
}
