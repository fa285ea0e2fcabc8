/*
 * Base for the app's screens: it plays a per-screen slide animation on open and close, turns
 * autofill off for the whole window, and closes the screen when the toolbar's home button is
 * tapped. Each onResume records the visit time in lastVisitDate, and isDayChanged compares it with
 * the new visit to detect a change of calendar day. Helpers open links in another app or in
 * WebActivity, center the toolbar title, and build and show dialogs. Set titleCentered before
 * calling setupToolbar, because setupToolbar reads it only once.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.util.ext.toCalendar

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import java.util.Calendar
import java.util.Date

import jp.co.norvivel.maitama.R

import timber.log.Timber

abstract class BaseActivity : AppCompatActivity() {
    
    /**
     * startAnim plays on the entering screen while the screen below holds R.anim.wait; finishAnim
     * plays on the way out.
     */
    enum class Animation(val startAnim: Int, val finishAnim: Int) {
        NORMAL(R.anim.slide_in_right, R.anim.slide_out_right),
        POPUP(R.anim.slide_in_under, R.anim.slide_out_under)
    }

    /**
     * Null until the first onResume, so isDayChanged returns null on that first resume.
     */
    var lastVisitDate: Date? = null
    /**
     * When false, setupToolbar adds right padding to the title so it lines up with a left back
     * button.
     */
    var titleCentered = false

    open fun getAnimation(): Animation {
        return Animation.NORMAL
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // AutofillをOFF SDK26以上で利用可能
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // Applied to the decor view so autofill skips every view in the window, not only
                // the root.
                window.decorView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
            } catch (e: Exception) {
                Timber.d(e)
            }

        }
        // Subclasses pick the transition by overriding getAnimation.
        overridePendingTransition(getAnimation().startAnim, R.anim.wait)
    }

    override fun finish() {
        super.finish()
        // Must come right after super.finish() for the exit animation to replace the default one.
        overridePendingTransition(R.anim.wait, getAnimation().finishAnim)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Finishing here rather than using default up navigation runs the overridden finish,
            // so the exit animation plays.
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** A page that the screen hands on as (title, url) (ActivityInvokeFunction 1-3): opened in the in-app browser */
    fun dispatchValue(title: String, url: String, content: String?) = startActivity(WebActivity.createIntent(this, title, url))

    open fun openUrl(url: String) {
        openUri(Uri.parse(url))
    }

    fun openUri(uri: Uri) {
        try {
            // Errors such as having no app for the URI are caught and only logged, so the screen
            // keeps running.
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Throwable) {
            Timber.d(e)
        }
    }

    override fun onResume() {
        super.onResume()
        // Because isDayChanged returns null when lastVisitDate is null, the first resume stores
        // the current time here.
        if (checkDateChanged(isDayChanged()) || lastVisitDate == null) {
            lastVisitDate = Date()
        }
    }

    open fun isDayChanged(): Boolean? {
        if (lastVisitDate != null) {
            val now = Date()
            val previous = lastVisitDate
            // Same calendar day (year, month and day of month) as the previous visit
            val check = previous != null && now.toCalendar().let { current ->
                val last = previous.toCalendar()
                // For example, visits at 23:50 and then 00:10 the next day differ in DAY_OF_MONTH,
                // so check is false and the method returns true.
                current.get(Calendar.YEAR) == last.get(Calendar.YEAR) &&
                        current.get(Calendar.MONTH) == last.get(Calendar.MONTH) &&
                        current.get(Calendar.DAY_OF_MONTH) == last.get(Calendar.DAY_OF_MONTH)
            }
            // Stored before returning, so every call moves the reference point to now.
            lastVisitDate = now
            return !check
        }
        return null
    }

    open fun checkDateChanged(dateChanged: Boolean?): Boolean {
        if (dateChanged == true) {
            Timber.d("Date changed at onResume")
            return false
        }
        return false
    }

    /**
     * ツールバーをセットする
     */
    open fun setupToolbar(toolbar: Toolbar?) {
        setSupportActionBar(toolbar)

        if (toolbar != null) {
            try {
                val enclosingClass = toolbar.javaClass
                // Reads the toolbar's private title view by reflection. If the field doesn't
                // exist, the exception is caught below; if the title was never set, the field is
                // null and the block is skipped.
                enclosingClass.getDeclaredField("mTitleTextView")?.apply {
                    isAccessible = true
                }?.get(toolbar)?.let {
                    val title = it as TextView
                    if (!titleCentered) {
                        // 75dp in pixels, e.g. 150px at density 2.0.
                        val withBackButton = (resources.displayMetrics.density * 75).toInt()
                        title.setPadding(title.paddingLeft, title.paddingTop, withBackButton, title.paddingBottom)
                    }
                    title.gravity = Gravity.CENTER
                    title.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    // Assigning the params again makes the new width take effect.
                    title.layoutParams = title.layoutParams
                }
            } catch (e: Exception) {
                Timber.d(e)
            }

        }
    }

    open fun openWebPage(title: String?, url: String) {
        startActivity(WebActivity.createIntent(this, title, url))
    }

    open fun openWebPageFromResource(title: String?, @StringRes urlId: Int) {
        val url = getString(urlId)
        openWebPage(title, url)
    }

    /**
     * Shows a dialog built by createDialogBuilder, with the title replaced when one is given.
     */
    fun showMessageDialog(builder: AlertDialog.Builder, title: String?, message: String) {
        title?.let { builder.setTitle(it) }
        builder.setMessage(message).show()
    }

    companion object {
        /**
         * A dialog with a title, an optional item list and up to two buttons, the negative one
         * first. A tap calls onSelect with the item's or the button's index, and the tapped item
         * or null.
         */
        fun createDialogBuilder(
            context: Context,
            title: String,
            items: List<String>,
            buttons: Array<String>,
            onSelect: (Int, String?) -> Unit,
            view: View?
        ): AlertDialog.Builder = AlertDialog.Builder(context).setTitle(title).setView(view).apply {
            if (items.isNotEmpty()) setItems(items.toTypedArray()) { _, which -> onSelect(which, items[which]) }
            // Item taps also pass index 0 or 1. The second argument tells them apart: an item tap
            // passes the item, a button tap passes null.
            buttons.getOrNull(0)?.let { setNegativeButton(it) { _, _ -> onSelect(0, null) } }
            buttons.getOrNull(1)?.let { setPositiveButton(it) { _, _ -> onSelect(1, null) } }
        }

        /** Java の呼び出し側 (HomeNavigationAction) が読む値 */
        const val BASE_STATE = 0
    }
}
