/*
 * Runs either a client's request loop or a single callback block, depending on which constructor
 * was used. The loop takes queued requests one at a time on the thread that calls run, and repeats
 * indefinitely.
 */
package com.minevel.common.rest

import android.util.Log

// Runs either the client's request loop or a single dispatched callback.
class WorkerRunnable private constructor(private val client: RestClient?,
                                         private val runnable: (() -> Unit)?) : Runnable {

    constructor(client: RestClient) : this(client = client, runnable = null)

    constructor(runnable: () -> Unit) : this(client = null, runnable = runnable)

    override fun run() {
        client?.apply {
            while (true) {
                queue.take()?.run {
                    try {
                        Log.d(TAG, "Making request: $method $url")
                        perform(null)
                    } catch (t: Throwable) {
                        Log.e(TAG, "Failed to request: $method $url", t)
                        dispatch { errorCallback(t) }
                    }
                    Log.d(TAG, "Taking next session...")
                } ?: break
            }
        }
        runnable?.invoke()
    }
}
