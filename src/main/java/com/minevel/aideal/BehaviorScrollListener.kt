/*
 * Forwards RecyclerView scroll positions to the detector's logger, using vertical range and offset
 * with the view's width.
 */
package com.minevel.aideal

import androidx.recyclerview.widget.RecyclerView

internal class BehaviorScrollListener(private val detector: BehaviorDetector) :
    RecyclerView.OnScrollListener() {

    private var skipNextScroll = true

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Only the first onScrolled after construction is discarded; RecyclerView also fires it
        // with dx = dy = 0 after a layout pass.
        if (skipNextScroll) {
            skipNextScroll = false
        } else {
            val scrollRange = recyclerView.computeVerticalScrollRange()
            val viewWidth = recyclerView.width
            val scrollOffset = recyclerView.computeVerticalScrollOffset()
            detector.logger.logScroll(scrollRange, viewWidth, scrollOffset)
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}
}
