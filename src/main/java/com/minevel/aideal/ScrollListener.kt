package com.minevel.aideal

import android.view.View
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.GridView
import android.widget.ListView

/**
 *  Logs scrolls of a view; [type] is 0 for a WebView, 1 for a ListView, 2 for a GridView and
 *  any other value for an AbsListView.
 */
internal class ScrollListener(
    private val detector: BehaviorDetector,
    private val type: Int,
) : View.OnScrollChangeListener {
    /**
     * The cast throws ClassCastException if type does not match the view it was registered on.
     */
    override fun onScrollChange(view: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        when (type) {
            // A WebView reports its content height; the list views report their own visible
            // height.
            0 -> (view as WebView).run {
                detector.logger.logScroll(contentHeight, width, scrollY)
            }

            1 -> (view as ListView).run {
                detector.logger.logScroll(height, width, scrollY)
            }

            2 -> (view as GridView).run {
                detector.logger.logScroll(height, width, scrollY)
            }

            else -> (view as AbsListView).run {
                detector.logger.logScroll(height, width, scrollY)
            }
        }
    }
}
