/*
 * Acts as a window callback: touch events are fed to a BehaviorDetector, and a scroll listener is
 * attached to the tracked view. Every Window.Callback method is then forwarded to the activity
 * window's callback. That callback is read once, at construction, so forwarding goes to whatever
 * was installed at that moment. The detector's logger receives the gestures and scroll positions.
 */
package com.minevel.aideal

import android.content.Context
import android.os.Build
import android.view.ActionMode
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.GridView
import android.widget.ListView
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.RecyclerView
import com.minevel.aideal.ext.getActivityWindow

internal class WindowCallback(
    context: Context,
    behaviorLogger: BehaviorLogger,
    view: View?,
) : Window.Callback {
    private val detector = BehaviorDetector(context, behaviorLogger)
    private val callback = context.getActivityWindow().callback

    init {
        detector.listener.view = view

        // Branch order matters. ListView and GridView subclass AbsListView, so they are tested
        // first and get their own codes. RecyclerView is not an AbsListView and uses its own
        // scroll listener API. Any other view, including null, gets no scroll tracking.
        when (view) {
            is RecyclerView -> view.addOnScrollListener(BehaviorScrollListener(detector))
            is WebView -> view.setOnScrollChangeListener(ScrollListener(detector, 0))
            is ListView -> view.setOnScrollChangeListener(ScrollListener(detector, 1))
            is GridView -> view.setOnScrollChangeListener(ScrollListener(detector, 2))
            is AbsListView -> view.setOnScrollChangeListener(ScrollListener(detector, 3))
            else -> Unit
        }
    }

    /**
     * This and the remaining overrides delegate unchanged to the captured callback and return its
     * result.
     */
    override fun dispatchGenericMotionEvent(event: MotionEvent?) = callback.dispatchGenericMotionEvent(event)

    override fun dispatchKeyEvent(event: KeyEvent?) = callback.dispatchKeyEvent(event)

    override fun dispatchKeyShortcutEvent(event: KeyEvent?) = callback.dispatchKeyShortcutEvent(event)

    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent?) = callback.dispatchPopulateAccessibilityEvent(event)

    /**
     * The gesture and scale detectors only observe the event and their results are ignored. The
     * event always reaches the original callback, and that callback's result is returned, so the
     * app's touch handling is unchanged.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean = detector.run {
        gestureDetector.onTouchEvent(event)
        scaleDetector.onTouchEvent(event)

        callback.dispatchTouchEvent(event)
    }

    override fun dispatchTrackballEvent(event: MotionEvent?) = callback.dispatchTrackballEvent(event)

    override fun onActionModeFinished(mode: ActionMode?) = callback.onActionModeFinished(mode)

    override fun onActionModeStarted(mode: ActionMode?) = callback.onActionModeStarted(mode)

    override fun onAttachedToWindow() = callback.onAttachedToWindow()

    override fun onContentChanged() = callback.onContentChanged()

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean = callback.onCreatePanelMenu(featureId, menu)

    override fun onCreatePanelView(featureId: Int) = callback.onCreatePanelView(featureId)

    override fun onDetachedFromWindow() = callback.onDetachedFromWindow()

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean = callback.onMenuItemSelected(featureId, item)

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean = callback.onMenuOpened(featureId, menu)

    override fun onPanelClosed(featureId: Int, menu: Menu) = callback.onPanelClosed(featureId, menu)

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean =
        callback.onPreparePanel(featureId, view, menu)

    override fun onSearchRequested(): Boolean = callback.onSearchRequested()

    /**
     * Available only from API level N; older platforms never call this overload.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    override fun onSearchRequested(searchEvent: SearchEvent?): Boolean = callback.onSearchRequested(searchEvent)

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams?) = callback.onWindowAttributesChanged(attrs)

    override fun onWindowFocusChanged(hasFocus: Boolean) = callback.onWindowFocusChanged(hasFocus)

    /**
     * The parameter shadows the field, so this.callback names the wrapped window callback.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onWindowStartingActionMode(callback: ActionMode.Callback?): ActionMode? =
        this.callback.onWindowStartingActionMode(callback)

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onWindowStartingActionMode(callback: ActionMode.Callback?, type: Int): ActionMode? =
        this.callback.onWindowStartingActionMode(callback, type)
}
