/*
 * Logs the error message of a failed recommendation request's throwable and does not rethrow it.
 */
package com.minevel.aiqua.recommendation

import com.minevel.common.MinevelLogger

internal class RequestErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        MinevelLogger.error(
            "Recommendation request error: ${error.message}"
        )
    }
}
