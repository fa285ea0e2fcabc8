/*
 * Queues scroll and visibility records as JSON text and emits them in batches over the socket
 * client as "user_behavior". Both log methods share the last time, range, width and offset fields,
 * so a visibility entry repeats the latest scroll geometry. flush runs from the timer set up by
 * start and from callers such as the lifecycle handler.
 */
package com.minevel.aideal

import org.json.JSONArray
import org.json.JSONObject
import java.util.Timer

internal class BehaviorLogger(
    private val systemTimer: com.minevel.aideal.SystemTimer,
    private val socketClient: com.minevel.aideal.SocketClient
) {
    private var lastEventTime: Long = 0
    private var lastScrollRange: Int = 0
    private var lastViewWidth: Int = 0
    private var lastScrollOffset: Int = 0
    private var flushTimer: Timer? = null
    /**
     * Each element is a behavior array's JSON string, not the array itself; guarded by this
     * object's monitor.
     */
    private var pendingBehaviors = JSONArray()

    fun logVisibility(visibility: com.minevel.aideal.VisibilityState) {
        // Because this moves lastEventTime, a scroll within 50 ms after a visibility entry is
        // dropped.
        lastEventTime = systemTimer.currentTimeMillis()
        val params = buildBehavior(
            lastEventTime,
            com.minevel.aideal.EventName.VISIBILITY,
            visibility,
            lastScrollRange,
            lastViewWidth,
            lastScrollOffset,
            0
        )
        synchronized(this) { pendingBehaviors.put(params.toString()) }
    }

    fun logScroll(scrollRange: Int, viewWidth: Int, scrollOffset: Int) {
        val currentTime = systemTimer.currentTimeMillis()
        val timeSpan = currentTime - lastEventTime
        // Events under 50 ms after the previous one are dropped without touching the saved state.
        if (timeSpan < 50) {
            return
        }
        // Speed is the offset delta only within 500 ms: last t=1000 offset 200, now t=1120 offset
        // 320 gives 120; at t=1700 it gives 0.
        val signedScrollSpeed = if (timeSpan < 500) {
            scrollOffset - lastScrollOffset
        } else {
            0
        }
        lastEventTime = currentTime
        lastScrollRange = scrollRange
        lastViewWidth = viewWidth
        lastScrollOffset = scrollOffset

        val params = buildBehavior(
            currentTime,
            com.minevel.aideal.EventName.SCROLL,
            com.minevel.aideal.VisibilityState.VISIBLE,
            scrollRange,
            viewWidth,
            scrollOffset,
            signedScrollSpeed
        )
        synchronized(this) { pendingBehaviors.put(params.toString()) }
    }

    /**
     * Sends the collected entries every FLUSH_INTERVAL_MS, on the timer's thread, until cancel.
     */
    fun start() {
        // Cancelling first keeps a single flush schedule; a new Timer is needed because a
        // cancelled one rejects new tasks.
        cancel()
        flushTimer = Timer().apply { schedule(BehaviorFlushTask(this@BehaviorLogger), FLUSH_INTERVAL_MS, FLUSH_INTERVAL_MS) }
    }

    fun cancel() {
        flushTimer?.cancel()
        flushTimer = null
    }

    fun flush() {
        // Swapping under the lock sends new entries to a fresh array while the old one is emitted
        // outside it; the return exits flush when nothing is queued.
        val toSend = synchronized(this) {
            if (pendingBehaviors.length() == 0) {
                return
            }
            val sent = pendingBehaviors
            pendingBehaviors = JSONArray()
            sent
        }
        socketClient.emitEvent("user_behavior", toSend)
    }

    companion object {
        const val FLUSH_INTERVAL_MS = 5000L

        fun buildBehavior(
            timeMillis: Long,
            eventName: com.minevel.aideal.EventName,
            visibility: com.minevel.aideal.VisibilityState,
            scrollRange: Int,
            viewWidth: Int,
            scrollOffset: Int,
            signedScrollSpeed: Int
        ): JSONArray {
            // Nine positional fields: time, {eventName: true}, visibility, range, width, 0,
            // offset, 0, speed.
            val behavior = JSONArray()
            with(behavior) {
                put(timeMillis)
                put(
                    JSONObject().apply {
                        put(eventName.toString(), true)
                    }
                )
                put(visibility.toString())
                put(scrollRange)
                put(viewWidth)
                put(0)
                put(scrollOffset)
                put(0)
                put(signedScrollSpeed)
            }
            return behavior
        }
    }
}
