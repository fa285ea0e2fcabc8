/*
 * Holds one process-wide record of whether the app is in the foreground, created lazily by
 * double-checked locking on a volatile field. ActivityTracker changes the activity deque while
 * holding lock and calls setState. setState stores the new state and then notifies every
 * registered listener synchronously on the calling thread.
 */
package com.minevel.common

import java.util.ArrayDeque
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock

/**
 * Used to determine when the app is foregrounded/backgrounded
 */
internal class ForegroundTracker private constructor() {
    companion object {
        @Volatile private var instance: ForegroundTracker? = null
        fun getInstance(): ForegroundTracker {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) instance = ForegroundTracker()
                }
            }
            return instance!!
        }
    }
    internal val listeners: ConcurrentLinkedQueue<StateListener> = ConcurrentLinkedQueue()
    /**
     * ArrayDeque is not thread-safe, and the shown callers touch it only while holding lock.
     */
    internal val activities: ArrayDeque<Class<*>> = ArrayDeque()
    internal val state: AtomicReference<State> = AtomicReference()
    internal val lock: ReentrantLock = ReentrantLock()
    internal var isRegistered: Boolean = false
    private var foreground: Boolean = false
    internal fun setState(newState: State) {
        state.getAndSet(newState)
        // ConcurrentLinkedQueue lets listeners be added or removed while this loop iterates.
        listeners.forEach { it.onStateChanged(newState) }
    }

    fun interface StateListener {
        fun onStateChanged(state: State)
    }

    internal enum class State {
        BACKGROUND,
        FOREGROUND;
    }
}
