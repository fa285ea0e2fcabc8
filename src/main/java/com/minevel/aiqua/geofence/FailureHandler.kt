/*
 * Completion callback that logs a fixed debug message, whatever throwable it receives.
 */
package com.minevel.aiqua.geofence

import com.minevel.common.MinevelLogger

val FailureHandler: (Throwable?) -> Unit = { throwable ->
    MinevelLogger.debug("Job for updating geofences is done")
}
