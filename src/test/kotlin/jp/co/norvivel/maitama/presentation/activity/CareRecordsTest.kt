package jp.co.norvivel.maitama.presentation.activity

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The care records of a day: the hub that the records tab opens, and a screen per record type. */
@RunWith(RobolectricTestRunner::class)
class CareRecordsTest : MainScreenHost() {
    /** The day's records of a born child, opened from the records tab's header, as a user who has done the tutorial. */
    private fun hub(children: List<String> = listOf("はな")): CareRecordActivity {
        val main = start(daysFromToday = -100, children = children)
        preferences.careRaiseTutorial = 1
        main.binding.recordButton.performClick()
        main.binding.recordToolbar.actionButton.performClick()
        return next(main, CareRecordActivity::class.java).also { hub -> waitFor { hub.binding.recyclerView.adapter?.takeIf { it.itemCount == 24 } } }
    }

    @Test
    fun theRecordsHeaderOpensTodaysRecordsOfTheChild() {
        val hub = hub()
        assertEquals(24, hub.binding.recyclerView.adapter?.itemCount)
        assertEquals("はな", hub.binding.textView11.text.toString())
        val today = SimpleDateFormat("yyyy M d", Locale.US).format(Date())
        assertEquals(today, "${hub.binding.textView31.text} ${hub.binding.textView10.text} ${hub.binding.textView7.text}")
    }
}
