/*
 * Handles taps on the search history in the post search activity. Target 0 deletes the entry at
 * the tapped position, and any other target copies the tapped title into the search field. Both
 * then log a Tap_COMMON analytics event whose name differs per action.
 */
package jp.co.norvivel.maitama.presentation.activity

import androidx.core.os.bundleOf
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import kotlin.Unit
import kotlinx.coroutines.runBlocking

class SearchActionHandler(private val activity: PostSearchActivity, private val target: Int): ((Any?) -> Unit) {

    override fun invoke(result: Any?) {
        when (target) {
            0 -> {
                val position = (result as Int)
                // runBlocking holds the calling thread until the deletion finishes, so the log
                // always follows it.
                runBlocking {
                    DeleteSearchHistory(activity, position).run()
                }
                activity.logEventWithDefaults(
                    "Tap_COMMON",
                    bundleOf("name" to "Tap_\u30eb\u30fc\u30e0_\u6295\u7a3f\u691c\u7d22_\u691c\u7d22\u5c65\u6b74\u524a\u9664")
                )
            }
            else -> {
                val title = (result as String)
                with(activity.postSearchItem) {
                    // Each call on the field is null-safe. If there is no field, nothing is set,
                    // but the event is still logged.
                    searchEditText?.setText(title)
                    searchEditText?.requestFocus()
                    // Places the cursor after the last character: a five-character title gives
                    // selection 5.
                    searchEditText?.text?.length?.let {
                        searchEditText?.setSelection(it)
                    }
                }
                activity.logEventWithDefaults(
                    "Tap_COMMON",
                    bundleOf("name" to "Tap_\u30eb\u30fc\u30e0_\u6295\u7a3f\u691c\u7d22_\u691c\u7d22\u5c65\u6b74")
                )
            }
        }
    }
}
