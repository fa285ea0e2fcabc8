/*
 * Timer task where each run flushes the logger's pending behavior entries.
 */
package com.minevel.aideal

import java.util.TimerTask

internal class BehaviorFlushTask(private val behaviorLogger: com.minevel.aideal.BehaviorLogger) : TimerTask() {

    override fun run() {
        behaviorLogger.flush()
    }
}
