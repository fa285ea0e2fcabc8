package com.minevel.aideal

/**
 * The clock of the SDK's behaviour log.
 */
internal class SystemTimer {
    fun currentTimeMillis() = System.currentTimeMillis()
}
