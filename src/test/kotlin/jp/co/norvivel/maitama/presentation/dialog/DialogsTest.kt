/*
 * Tests the dialog helpers in a bare host activity. The host implements DialogListener and records
 * each button callback together with the value it receives. AlertDialogFragment is shown through
 * showFragment and pressed through its tag. showProgress is checked for showing progress while its
 * block runs and for dismissing it afterwards, even when the block throws.
 */
package jp.co.norvivel.maitama.presentation.dialog

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.presentation.util.showFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DialogsTest {

    class Host : AppCompatActivity(), DialogListener {
        val clicks = mutableListOf<String>()
        override fun onPositiveClick(value: String?) { clicks += "positive:$value" }
        override fun onNegativeClick(value: String?) { clicks += "negative:$value" }
    }

    /**
     * The theme is set before setup() creates the views, so the AppCompat dialogs can inflate.
     */
    private val host = Robolectric.buildActivity(Host::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()

    private fun progressShown() = host.supportFragmentManager.run {
        executePendingTransactions()
        // Pending transactions run first so that a fragment just shown or removed is counted.
        fragments.filterIsInstance<ProgressDialogFragment>().any { it.dialog?.isShowing == true }
    }

    private fun press(button: Int) {
        host.supportFragmentManager.executePendingTransactions()
        // The dialog is found by the tag it was shown with; idling the main looper lets the
        // click's callbacks run before the caller checks.
        val fragment = host.supportFragmentManager.findFragmentByTag("delete") as AlertDialogFragment
        (fragment.dialog as AlertDialog).getButton(button).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun buttonsCallTheHostBackWithTheDialogTag() {
        showFragment(host, AlertDialogFragment.newInstance("確認", "削除しますか？", "削除", "キャンセル"), "delete")
        press(DialogInterface.BUTTON_POSITIVE)
        showFragment(host, AlertDialogFragment.newInstance("確認", "削除しますか？", "削除", "キャンセル"), "delete")
        press(DialogInterface.BUTTON_NEGATIVE)
        // Both callbacks receive the dialog's tag "delete" as their value.
        assertEquals(listOf("positive:delete", "negative:delete"), host.clicks)
    }

    @Test
    fun progressIsShownWhileTheBlockRunsAndDismissedAfter() {
        var shownInside = false
        runBlocking { host.showProgress { shownInside = progressShown() } }
        assertTrue(shownInside)
        assertEquals(false, progressShown())
    }

    @Test
    fun progressIsDismissedWhenTheBlockThrows() {
        // The exception passes out of showProgress unchanged, and the progress is still dismissed.
        val result = runCatching { runBlocking { host.showProgress { throw IllegalStateException("通信失敗") } } }
        assertTrue(result.exceptionOrNull() is IllegalStateException)
        assertEquals(false, progressShown())
    }
}
