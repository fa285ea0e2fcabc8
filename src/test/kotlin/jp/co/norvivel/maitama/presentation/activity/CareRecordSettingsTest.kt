package jp.co.norvivel.maitama.presentation.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import jp.co.norvivel.maitama.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The care-record settings that the day's gear opens: the record types shown, sharing with a partner; the calendar, the timer, the tutorial. */
@RunWith(RobolectricTestRunner::class)
class CareRecordSettingsTest : CareRecordHost() {
    /** The settings, opened by the day's gear for its result. */
    private fun settings(): CareRecordSettingsActivity {
        val hub = hub()
        hub.binding.imageView5.performClick()
        val request = shadowOf(hub).nextStartedActivityForResult
        assertEquals(CareRecordSettingsActivity::class.java.name, request.intent.component?.className)
        return Robolectric.buildActivity(CareRecordSettingsActivity::class.java, request.intent).setup().get()
    }

    private val CareRecordSettingsActivity.list: RecyclerView get() = findViewById(R.id.recycler_view)

    @Test
    fun aTypeSwitchedOffLeavesTheDay() {
        val settings = settings()
        row(settings.list, app.getString(R.string.menu_title_pee)).findViewById<View>(R.id.label).performClick()
        assertEquals(0, preferences.carePee)
        settings.finish()
        backToHub()
        assertEquals(View.GONE, hub.get().binding.peeButton.visibility)
        assertEquals(View.VISIBLE, hub.get().binding.poopButton.visibility)
    }
}
