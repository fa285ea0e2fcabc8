package jp.co.norvivel.maitama.presentation.activity

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.CareRecordMaster
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The care records of a day (the hub that the records tab's header opens) and the screens that it starts. */
abstract class CareRecordHost : MainScreenHost() {
    protected lateinit var hub: ActivityController<CareRecordActivity>

    /**
     * The day's records of a born child (or of a pregnancy), opened from the records tab's header, for a user who has
     * done the tutorial unless [tutorialDone] is false.
     */
    protected fun hub(children: List<String> = listOf("はな"), daysFromToday: Int = -100, tutorialDone: Boolean = true): CareRecordActivity {
        val main = start(daysFromToday, children)
        if (tutorialDone) preferences.apply { careRaiseTutorial = 1; carePregnancyTutorial = 1 }
        main.binding.recordButton.performClick()
        main.binding.recordToolbar.actionButton.performClick()
        hub = Robolectric.buildActivity(CareRecordActivity::class.java, started(main, CareRecordActivity::class.java)).setup()
        return hub.get().also { waitFor { it.binding.recyclerView.adapter?.takeIf { rows -> rows.itemCount == 24 } } }
    }

    /** Taps [id] on this screen and opens the [type] screen that it starts. */
    protected fun <T : Activity> Activity.tap(id: Int, type: Class<T>): T {
        findViewById<View>(id).performClick()
        return next(this, type)
    }

    protected fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /** The day's records once the hub is shown again. */
    protected fun backToHub(): List<CareRecordMaster> {
        hub.pause().resume()
        settle()
        return runBlocking { database().careRecordMasterDao().getContents() }
    }

    /** Taps [which] of the dialog on screen (the record screens build framework and AppCompat dialogs). */
    protected fun dialogButton(which: Int = DialogInterface.BUTTON_POSITIVE) {
        val dialog = waitFor { (ShadowDialog.getLatestDialog() as? Dialog)?.takeIf { it.isShowing } }!!
        (if (dialog is AlertDialog) dialog.getButton(which) else (dialog as android.app.AlertDialog).getButton(which)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    protected fun Activity.type(text: String) = findViewById<EditText>(R.id.edit_text).setText(text)

    protected fun Activity.pick(id: Int, value: Int) = findViewById<NumberPicker>(id).let {
        it.value = value
        shadowOf(it).onValueChangeListener.onValueChange(it, 0, value)
    }

    /** The rows of the day's [hour], opened to its records (a tap on an open hour closes it). */
    protected fun recordsAt(hour: Int): List<View> {
        val row = rows(hub.get().binding.recyclerView)[hour]
        if (rows(row.findViewById(R.id.recycler_view)).isEmpty()) row.findViewById<View>(R.id.content_container).performClick()
        return rows(row.findViewById(R.id.recycler_view))
    }

    /** The hour at which the day's last record of [type] was stored. */
    protected fun hourOf(type: Int) =
        runBlocking { database().careRecordMasterDao().getContents() }.last { it.record_type == type }.time.take(2).toInt()

}
